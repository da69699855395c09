/*
 * Started without a request code, so the caller gets no result back. onCreate makes a single
 * TextView from the config_backup_wifi string the whole content view.
 */
package com.valdarex.extern.webserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.res.StringIds2;

// WIFIでバックアップ・復元 (bare screen: its title)
public final class AmznWebServerBackupActivity extends Activity {

	/**
	 * Passes no extras; the screen needs nothing from its caller.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AmznWebServerBackupActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final TextView title = new TextView(this);
		title.setText(StringIds2.config_backup_wifi);
		setContentView(title);
	}
}
