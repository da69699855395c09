/*
 * Runs the reset in two steps with one object. As the list callback it stores the chosen mode and
 * opens a confirm dialog, passing itself as the OK listener; as that listener it acts on the
 * stored mode. The mode field carries the choice from the first call to the second.
 */
package com.valdarex.controller.config;

import android.content.DialogInterface;
import android.view.View;

import app.base.core.db.Database;
import app.core.base.util.ActivityLauncher;
import app.lib.core.Prefs;
import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;

class DataResetCallback implements MaterialDialog.ListCallbackSingleChoice, DialogInterface.OnClickListener {

	final AmznConfigActivity activity;
	int mode;

	DataResetCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on OK. Nothing is preselected, so index -1 (OK without a choice) is ignored; a choice
	 * is confirmed first.
	 */
	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		if (which < 0) {
			return true;
		}
		// Example: picking index 1 stores mode 1, so confirming later deletes the database as
		// well.
		mode = which;
		activity.showConfirmDialog(StringIds2.msg_reset_confirm, this, null);
		return true;
	}

	/**
	 * Mode 0 resets the settings, mode 1 also deletes every memo; then the app starts again.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mode == 1) {
			Database.reset(activity);
		}
		// Settings are cleared in both modes, after the database in mode 1.
		Prefs.clear();
		ActivityLauncher.restartApp(activity);
	}
}
