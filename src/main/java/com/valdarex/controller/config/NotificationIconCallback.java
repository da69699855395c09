/*
 * Reacts to a pick in the notification icon list: it stores that the icon is on, which launch
 * action it opens and today's date, then shows the icon at once and checks its row.
 */
package com.valdarex.controller.config;

import android.view.View;

import app.core.base.env.AppInfo;
import app.core.util.ParseUtil;
import app.lib.core.Prefs;

import com.afollestad.materialdialogs.MaterialDialog;

class NotificationIconCallback implements MaterialDialog.ListCallback {

	final AmznConfigActivity activity;

	NotificationIconCallback(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Turns the status-bar icon on with the chosen launch action, as buildDefaultSection re-posts it.
	 */
	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		Prefs.putBoolean("noti_bar_icon", true);
		Prefs.putInt("noti_bar_icon_launchaction", which);
		Prefs.putInt("noti_bar_icon_chkdate", AppInfo.today);
		ParseUtil.showNotificationIcon(activity, which);
		// Marks button 5 of the first section as checked without reading the stored value back;
		// that index has to stay in step with the section's rows.
		activity.setItemChecked(activity.sectionWrappers[0].getButton(5), true);
	}
}
