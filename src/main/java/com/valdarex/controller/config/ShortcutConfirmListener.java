package com.valdarex.controller.config;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.widget.Toast;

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
		final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		final String title = activity.getString(StringIds2.app_name);
		int icon = activity.getApplicationInfo().icon;
		if (icon == 0) icon = android.R.drawable.sym_def_app_icon;
		if (Build.VERSION.SDK_INT >= 26) {
			final ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
			final ShortcutInfo info = new ShortcutInfo.Builder(activity, "launcher")
					.setShortLabel(title)
					.setIcon(Icon.createWithResource(activity, icon))
					.setIntent(intent)
					.build();
			manager.requestPinShortcut(info, null);
		} else {
			final Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			install.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, icon));
			activity.sendBroadcast(install);
		}
		Toast.makeText(activity, StringIds2.msg_create_shortcut_done, Toast.LENGTH_SHORT).show();
	}
}
