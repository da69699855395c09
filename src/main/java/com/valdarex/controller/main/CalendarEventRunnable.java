/*
 * When run, opens the calendar screen with the main activity's launch intent. Unlike MainHandler
 * message 8, it leaves launchIntent set.
 */
package com.valdarex.controller.main;

import com.valdarex.controller.calendar.AmznMemoCalendarActivity;

class CalendarEventRunnable implements Runnable {
	
	final AmznMainActivity activity;
	
	CalendarEventRunnable(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AmznMemoCalendarActivity.startWithIntent(activity, activity.launchIntent);
	}
}
