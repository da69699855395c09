/*
 * Note defaults screen with only a title and a close button; when recreating skips setup, no check
 * images are held and releaseContent finds nothing to release.
 */
package com.valdarex.controller.config;

import android.os.Bundle;

import app.res.StringIds2;

// 環境設定: note defaults (bare screen: title and close button)
public final class AmznConfigNoteActivity extends AmznAbsConfigActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!recreating) {
			initLayout(this);
			setupTitleBar(StringIds2.config_default_note, 0);
			setupBottomButton(StringIds2.word_close);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseContent();
	}
}
