/*
 * Restores the vertical offset of the activity's scrollView from the static
 * AmznConfigActivity.scrollPosition, which outlives any one activity instance.
 */
package com.valdarex.controller.config;

class ScrollRestoreRunnable implements Runnable {

	final AmznConfigActivity activity;

	ScrollRestoreRunnable(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scrolls back to the position saved when the screen was last left.
	 */
	@Override
	public void run() {
		activity.scrollView.scrollTo(0, AmznConfigActivity.scrollPosition);
	}
}
