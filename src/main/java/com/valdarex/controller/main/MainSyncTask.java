package com.valdarex.controller.main;

import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.TimerTask;

class MainSyncTask extends TimerTask {
	
	final AmznMainActivity activity;
	
	MainSyncTask(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs on the Timer's background thread and opens activity.pendingMemo in the editor.
	 */
	@Override
	public void run() {
		AmznMemoActivity.openMemoInternal(activity, activity.pendingMemo, true, 0);
	}
}
