/*
 * Runs the main activity's search when the keyboard's search action fires and returns its result.
 * Other editor actions return false, so they are not consumed.
 */
package com.valdarex.controller.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MainEditorActionListener implements TextView.OnEditorActionListener {
	
	final AmznMainActivity activity;
	
	MainEditorActionListener(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			return activity.performSearch();
		}
		return false;
	}
}
