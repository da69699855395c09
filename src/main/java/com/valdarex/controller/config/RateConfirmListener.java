/*
 * Dialog button handler that opens the app's rating page through MarketHelper. The pressed button
 * is ignored, so any button it is attached to opens the page.
 */
package com.valdarex.controller.config;

import android.content.DialogInterface;

import app.core.ext.market.MarketHelper;

class RateConfirmListener implements DialogInterface.OnClickListener {

	final AmznConfigActivity activity;

	RateConfirmListener(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * After the review guide, opens the rating page as the row does before the guide date.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MarketHelper.openRating(activity);
	}
}
