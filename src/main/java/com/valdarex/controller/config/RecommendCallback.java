/*
 * Builds a recommendation made of the app name and its Google Play link, and hands it to a chooser
 * as either an e-mail or a text message.
 */
package com.valdarex.controller.config;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;

class RecommendCallback implements MaterialDialog.ListCallback {

	final AmznConfigActivity activity;

	RecommendCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Recommends the app with its store link: item 0 by e-mail, item 1 by SMS/MMS.
	 */
	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		final String appName = activity.getString(StringIds2.app_name);
		// The link is built from the running package name, so it always points to the installed
		// application id.
		final String body = appName + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
		Intent intent;
		if (which == 0) {
			intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle e-mail.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_SUBJECT, appName);
			intent.putExtra(Intent.EXTRA_TEXT, body);
		} else {
			// An smsto: uri with no number leaves the recipient to be picked in the messaging app,
			// and the text goes in the sms_body extra.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", body);
		}
		// The tapped item's text becomes the chooser title.
		activity.startActivity(Intent.createChooser(intent, text));
	}
}
