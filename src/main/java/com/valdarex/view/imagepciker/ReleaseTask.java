/*
 * Quits the looper of whichever thread runs it, so it stops the picker thread only when posted to
 * that thread's handler. Messages still queued behind it are dropped.
 */
package com.valdarex.view.imagepciker;

import android.os.Looper;

/**
 * Runs last on the picker thread and ends its loop, so the thread stops.
 */
class ReleaseTask implements Runnable {
	final PickerThread worker;
	ReleaseTask(PickerThread worker) {
		this.worker = worker;
	}
	@Override
	public void run() {
		Looper.myLooper().quit();
	}
}
