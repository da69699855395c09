/*
 * Opens the memo calendar with no filter. Unlike the filtered runnable, it leaves the activity's
 * navigating flag as it was.
 */
package com.valdarex.controller.main;

import com.valdarex.controller.calendar.AmznMemoCalendarActivity;

class CalendarOpenRunnable implements Runnable {
	
	final AmznMainActivity activity;
	
	CalendarOpenRunnable(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Opens the memo calendar with neither a filter nor an intent.
	 */
	@Override
	public void run() {
		AmznMemoCalendarActivity.start(activity);
	}
}
