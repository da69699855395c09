/*
 * Positive-button callback for the notice dialog. It opens the notice page in the web activity and
 * lowers the stored notice index by one.
 */
package com.valdarex.controller.main;

import app.lib.core.Prefs;
import app.core.util.DrawableLoader;
import app.res.StringIds2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.custom.AmznWebActivity;

class NoticeDialogCallback implements MaterialDialog.SingleButtonCallback {
	
	final MainHandler handler;
	final int noticeIndex;
	
	NoticeDialogCallback(MainHandler handler, int noticeIndex) {
		this.handler = handler;
		this.noticeIndex = noticeIndex;
	}
	
	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// The URL comes from a string resource, with "_ko" appended for Korean, not from the URL
		// stored in preferences.
		final String url = handler.activity.getString(StringIds2.noticeUrl) + (DrawableLoader.isKorean() ? "_ko" : "");
		final String title = handler.activity.getString(StringIds2.notice);
		AmznWebActivity.start(handler.activity, title, url);
		// Storing noticeIndex - 1 turns an index of 1 into 0, and MainHandler then stops showing
		// the dialog.
		Prefs.putInt("60916181629", noticeIndex - 1);
	}
}
