/*
 * On a tab change, moves the grid indicator if one exists and stores the new index under its
 * preference key.
 */
package com.valdarex.controller.main;

import app.lib.core.Prefs;

import com.valdarex.view.control.wrapper.ValueChangeListener;

class MainTabListener implements ValueChangeListener {
	
	final AmznMainActivity activity;
	
	MainTabListener(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onIndexChanged(int newIndex) {
		if (activity.gridIndicator != null) {
			activity.gridIndicator.setCurrent(newIndex);
		}
		Prefs.putInt("3701612287", newIndex);
	}
}
