/*
 * Passes 0 to the main activity's setGridMenuVisibility.
 */
package com.valdarex.controller.main;

class ShowGridMenuRunnable implements Runnable {
	
	final AmznMainActivity activity;
	
	ShowGridMenuRunnable(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Sets the grid menu visibility to 0, the same call that message 4 makes.
	 */
	@Override
	public void run() {
		activity.setGridMenuVisibility(0);
	}
}
