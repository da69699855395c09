package com.valdarex.controller.main;

import com.valdarex.controller.calendar.AmznMemoCalendarActivity;

class CalendarDayRunnable implements Runnable {
	
	final AmznMainActivity activity;
	final int dayIndex;
	
	CalendarDayRunnable(AmznMainActivity activity, int dayIndex) {
		this.activity = activity;
		this.dayIndex = dayIndex;
	}
	
	/**
	 * dayIndex must lie between 35 and 41; 35 maps to 0 and 41 to 6, and anything else throws.
	 */
	@Override
	public void run() {
		final int[] dayOfWeek = new int[] { 0, 1, 2, 3, 4, 5, 6 };
		AmznMemoCalendarActivity.startWithDay(activity, dayOfWeek[dayIndex - 35]);
		activity.navigating = true;
	}
}
