/*
 * Builds its screen in code as a vertical stack of a title, a guide text and one button. Pressing
 * the button opens the app's system settings page through IntentHelper. The guide itself is
 * started for a result, so the caller's onActivityResult runs with the given request code when it
 * closes.
 */
package com.valdarex.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.StringIds2;

/**
 * The permission guide: what the app's permissions are for, and a button to the app's system
 * settings, where they are granted.
 */
public final class AmznPermissionGuideActivity extends Activity implements View.OnClickListener {

	/**
	 * The settings screen opens it with guide type 1 and request code 1000.
	 */
	public static void start(Activity activity, int type, int requestCode) {
		activity.startActivityForResult(new Intent(activity, AmznPermissionGuideActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No layout resource is used; each view is made here, full width and as tall as its
		// content.
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView title = new TextView(this);
		title.setText(StringIds2.permissionSettings);
		layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final TextView guide = new TextView(this);
		guide.setText(StringIds2.guideToAllowPermissions);
		layout.addView(guide, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final Button button = new Button(this);
		button.setText(StringIds2.setPermissions);
		button.setOnClickListener(this);
		layout.addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		// Request code 0 comes back to this activity, which defines no result handling, so the
		// guide stays open after the settings page.
		IntentHelper.openAppSettings(this, 0);
	}
}
