/*
 * Opens the memo calendar with a filter chosen from a function id, then marks the main screen as
 * navigating.
 */
package com.valdarex.controller.main;

import com.valdarex.controller.calendar.AmznMemoCalendarActivity;

class CalendarFilterRunnable implements Runnable {
	
	final AmznMainActivity activity;
	final int functionId;
	
	CalendarFilterRunnable(AmznMainActivity activity, int functionId) {
		this.activity = activity;
		this.functionId = functionId;
	}
	
	/**
	 * functionId must lie between 35 and 41; 35 maps to 0 and 41 to 6, and anything else throws.
	 */
	@Override
	public void run() {
		// The table maps each index to itself, so the filter is functionId minus 35: for example,
		// 37 picks filters[2], which is 2.
		final int[] filters = new int[] { 0, 1, 2, 3, 4, 5, 6 };
		AmznMemoCalendarActivity.startWithFilter(activity, filters[functionId - 35]);
		activity.navigating = true;
	}
}
