/*
 * Single-choice handler for the alarm volume mode. The mode is saved one-based under volmode_alrm,
 * and the settings row's sub-text is updated to match.
 */
package com.valdarex.controller.config;

import android.view.View;

import app.core.util.DrawableLoader;
import app.lib.core.Prefs;
import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;

class VolumeModeCallback implements MaterialDialog.ListCallbackSingleChoice {

	final AmznConfigActivity activity;

	VolumeModeCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the chosen volume mode (1 to 4) and shows its label, volume0_noti to volume3_media.
	 */
	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		Prefs.putInt("volmode_alrm", which + 1);
		activity.setItemSubText(activity.sectionWrappers[2].getButton(4),
			DrawableLoader.getString(StringIds2.msg_config_notify_volume0_noti + which));
		return true;
	}
}
