/*
 * Dialog button handler that asks ParseUtil to add a home-screen shortcut named after the app,
 * using the app's own launch intent.
 */
package com.valdarex.controller.config;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.util.ParseUtil;
import app.res.StringIds2;

class ShortcutConfirmListener implements DialogInterface.OnClickListener {

	final AmznConfigActivity activity;

	ShortcutConfirmListener(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks the launcher for a home-screen shortcut that starts the app, then tells the user.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ParseUtil.createShortcut(activity, "launcher", activity.getString(StringIds2.app_name),
				activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
		// The toast is shown right after the request, whatever the launcher does with it, and the
		// pressed button is never checked.
		Toast.makeText(activity, StringIds2.msg_create_shortcut_done, Toast.LENGTH_SHORT).show();
	}
}
