/*
 * Single-choice handler for the alarm sound mode. It saves the choice under sndmode_alrm and
 * updates the sub-text of the settings row.
 */
package com.valdarex.controller.config;

import android.view.View;

import app.core.util.DrawableLoader;
import app.lib.core.Prefs;
import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;

class SoundModeCallback implements MaterialDialog.ListCallbackSingleChoice {

	final AmznConfigActivity activity;

	SoundModeCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the chosen mode (1 notification, 2 alarm, 3 bell) and shows it as the row's sub-text.
	 */
	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		// The mode is stored one-based: list position 0 is saved as 1, and position 2 as 3.
		Prefs.putInt("sndmode_alrm", which + 1);
		int strId;
		switch (which) {
			// An unexpected position gets the notification label, although the stored value is
			// still which + 1.
			default:
			case 0: strId = StringIds2.word_sound_noti; break;
			case 1: strId = StringIds2.word_sound_alarm; break;
			case 2: strId = StringIds2.word_sound_bell; break;
		}
		activity.setItemSubText(activity.sectionWrappers[2].getButton(2), DrawableLoader.getString(strId));
		// Returning true lets the dialog keep the tapped choice selected.
		return true;
	}
}
