/*
 * Opens the privacy policy or the terms in the in-app web screen. The title and url for the tapped
 * item both come from string resources.
 */
package com.valdarex.controller.config;

import android.view.View;

import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.custom.AmznWebActivity;

class PrivacyTermsCallback implements MaterialDialog.ListCallback {

	final AmznConfigActivity activity;

	PrivacyTermsCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Item 0 shows the privacy policy, item 1 the terms and conditions.
	 */
	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		if (which == 0) {
			AmznWebActivity.start(activity, activity.getString(StringIds2.setting_privacy_policy), activity.getString(StringIds2.privacyPolicyUrl));
		} else {
			AmznWebActivity.start(activity, activity.getString(StringIds2.setting_terms_and_conditions), activity.getString(StringIds2.termsPolicyUrl));
		}
	}
}
