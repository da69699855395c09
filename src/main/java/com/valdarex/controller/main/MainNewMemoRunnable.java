/*
 * Starts a new memo with action 6 from the main activity, then marks the activity as navigating.
 */
package com.valdarex.controller.main;

import com.valdarex.controller.memo.AmznMemoActivity;

class MainNewMemoRunnable implements Runnable {
	
	final AmznMainActivity activity;
	
	MainNewMemoRunnable(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AmznMemoActivity.newMemoWithAction(activity, 6);
		activity.navigating = true;
	}
}
