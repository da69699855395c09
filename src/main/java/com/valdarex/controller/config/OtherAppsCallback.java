/*
 * Handles a tap in a list of other apps. packages and urls are parallel arrays indexed by the
 * tapped position, so both need an entry for every list item.
 */
package com.valdarex.controller.config;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class OtherAppsCallback implements MaterialDialog.ListCallback {

	final AmznConfigActivity activity;
	final String[] packages;
	final String[] urls;

	OtherAppsCallback(AmznConfigActivity activity, String[] packages, String[] urls) {
		this.activity = activity;
		this.packages = packages;
		this.urls = urls;
	}

	/**
	 * Launches the chosen app when it is installed, else opens its store page.
	 */
	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packages[which]);
		// A null launch intent means the package is not installed or has no launcher activity, so
		// the matching url is opened with a view intent instead.
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[which]));
		}
		activity.startActivity(intent);
	}
}
