/*
 * Button callback that stores 0 under the key MainHandler reads as the notice index. A zero index
 * keeps the notice dialog from showing.
 */
package com.valdarex.controller.main;

import app.lib.core.Prefs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissNoticeCallback implements MaterialDialog.SingleButtonCallback {
	
	DismissNoticeCallback(MainHandler handler) {}
	
	@Override public void onClick(MaterialDialog dialog, DialogAction which) {
		Prefs.putInt("60916181629", 0);
	}
}
