/*
 * Runs the deferred launch from MainHandler message 3. It launches the activity's pending
 * function, then clears pendingIntent and pendingState so the launch is not repeated.
 */
package com.valdarex.controller.main;

import app.lib.core.util.FunctionLauncher;

class PendingActionRunnable implements Runnable {
	
	final MainHandler handler;
	
	PendingActionRunnable(MainHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		FunctionLauncher.launch(handler.activity, handler.activity.pendingIntent, handler.activity.pendingState);
		handler.activity.pendingIntent = null;
		handler.activity.pendingState = 0;
	}
}
