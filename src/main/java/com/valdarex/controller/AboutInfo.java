/*
 * Picks the about row's title string by edition and builds page addresses that take a Korean
 * suffix when the locale is Korean.
 */
package com.valdarex.controller;

import android.content.Context;

import app.core.base.env.AppInfo;
import app.core.util.DrawableLoader;
import app.res.StringIds2;

/**
 * Titles and addresses of the about section.
 */
public final class AboutInfo {

	/**
	 * The title of the about row: the name of the edition that runs.
	 */
	public static int getTitleRes(Context context) {
		return (AppInfo.isProVersion())? StringIds2.app_name_pro: StringIds2.app_name_free;
	}

	/**
	 * Korean locales get the "_ko" variant of a page, as the notice page does.
	 */
	public static String buildUrl(String url) {
		// Example: buildUrl("home") gives "home_ko" under a Korean locale and "home" otherwise.
		return url + (DrawableLoader.isKorean()? "_ko": "");
	}
}
