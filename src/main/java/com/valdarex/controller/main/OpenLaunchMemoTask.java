/*
 * Timer task that opens the main screen's pending memo in the memo editor once, then cancels its
 * own timer.
 */
package com.valdarex.controller.main;

import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.Timer;
import java.util.TimerTask;

class OpenLaunchMemoTask extends TimerTask {
	
	final AmznMainActivity activity;
	final Timer timer;
	
	OpenLaunchMemoTask(AmznMainActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}
	
	/**
	 * Runs on the Timer's background thread and opens activity.pendingMemo in the editor; the
	 * Timer's thread then ends.
	 */
	@Override
	public void run() {
		// pendingMemo is read when the task fires, not when it was scheduled.
		AmznMemoActivity.openMemoInternal(activity, activity.pendingMemo, true, 0);
		timer.cancel();
	}
}
