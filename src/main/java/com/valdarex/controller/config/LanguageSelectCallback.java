/*
 * Handles a pick in the language list: the index picks a code from the settings screen's
 * languageCodes, and that code is stored, applied to the application resources and followed by a
 * restart.
 */
package com.valdarex.controller.config;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Locale;

import app.core.base.util.ActivityLauncher;
import app.lib.core.Prefs;

import com.afollestad.materialdialogs.MaterialDialog;

class LanguageSelectCallback implements MaterialDialog.ListCallbackSingleChoice {

	final AmznConfigActivity activity;

	LanguageSelectCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the chosen language code ("" follows the system) under "app_language", applies it to
	 * the app's resources and restarts the app so every screen shows it.
	 */
	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		// which indexes languageCodes directly, so the list items and that array have to be in the
		// same order.
		final String code = activity.languageCodes[which];
		Prefs.putString("app_language", code);

		final Resources res = activity.getApplicationContext().getResources();
		final Configuration config = res.getConfiguration();
		// An empty code falls back to the system locale; AmznApplication reads the same key at
		// start and skips an empty value.
		config.locale = (code.length() > 0)? new Locale(code): Resources.getSystem().getConfiguration().locale;
		res.updateConfiguration(config, res.getDisplayMetrics());

		ActivityLauncher.restartApp(activity);
		return true;
	}
}
