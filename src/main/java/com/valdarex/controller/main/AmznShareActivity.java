/*
 * Receives content shared in from other apps. It runs the app's setup steps itself in a fixed
 * order, then turns the incoming intent into a memo or a settings screen and finishes.
 */
package com.valdarex.controller.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.lib.core.Prefs;
import core.app.common.display.DensityUtils;
import app.lib.core.device.Permissions;
import app.common.core.data.memo.Memo;
import app.core.lib.list.model.item.StringUtil;
import app.common.core.data.group.GroupManager;
import app.lib.core.setup.AppSetup;
import app.core.util.DrawableLoader;
import app.lib.core.util.RuntimeRegistry;
import app.res.StringIds2;

import com.valdarex.controller.AmznBaseActivity;
import com.valdarex.controller.config.AmznConfigActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.ArrayList;

public final class AmznShareActivity extends AmznBaseActivity {

	public AmznShareActivity() {
		// Marks the activity as an external entry before onCreate runs.
		externalEntry = true;
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result returned from a started activity ends this one.
		finish();
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		runtime.begin();
		
		isMainLaunch = false;
		DrawableLoader.setResources(getResources());
		DensityUtils.init(this);

		AppSetup.init(this);

		Prefs.init(this);

		Permissions.refresh();

		DrawableLoader.init();

		DrawableLoader.bind(this);

		RuntimeRegistry.register(runtime);
		
		// The permission request is started but not awaited, and setup continues either way.
		if (!Permissions.isGranted()) Permissions.request(this);
		GroupManager.getInstance(this);
		StringUtil.getInstance(this).load();
		Memo.init(this);

		handleIncomingIntent();
	}
	
	protected void handleIncomingIntent() {
		final Intent intent = getIntent();
		final String action = intent.getAction();
		final String type = intent.getType();
		// With no action or no extras, the method returns before finish, so nothing is opened.
		if (action == null) return;
		final Bundle extras = intent.getExtras();
		if (extras == null) return;
		final String subject = extras.getString(Intent.EXTRA_SUBJECT);
		final String text = extras.getString(Intent.EXTRA_TEXT);
		// Shared text equal to the settings text code opens the config screen instead of creating
		// a memo.
		if (TextUtils.equals(text, getString(StringIds2.shareSettingsTextCode))) {
			AmznConfigActivity.start(this);
		} else {
			ArrayList<Uri> photoUris = null;
			// ACTION_SEND carries at most one stream URI, which is wrapped in a one-element list.
			// Without one, photoUris stays null.
			if (action.equals(Intent.ACTION_SEND)) {
				if (extras.containsKey(Intent.EXTRA_STREAM)) {
					final Uri imageUri = extras.getParcelable(Intent.EXTRA_STREAM);
					if (imageUri != null) {
						photoUris = new ArrayList<Uri>();
						photoUris.add(imageUri);
					}
				}
				AmznMemoActivity.openSharedMemo(this, type, subject, text, photoUris);
			} else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
				if (extras.containsKey(Intent.EXTRA_STREAM)) {
					photoUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				}
				AmznMemoActivity.openSharedMemo(this, type, subject, text, photoUris);
			}
		}
		finish();
	}

}
