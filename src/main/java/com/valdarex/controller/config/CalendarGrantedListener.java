/*
 * Granted action of the calendar permission request. It keeps the settings screen it was made for,
 * so run can start the calendar defaults screen from that screen.
 */
package com.valdarex.controller.config;

import app.core.base.util.ActivityLauncher;

class CalendarGrantedListener implements Runnable {

	final AmznConfigActivity activity;

	CalendarGrantedListener(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * With the calendar permission granted, opens the calendar defaults like the other default rows.
	 */
	@Override
	public void run() {
		ActivityLauncher.start(activity, AmznConfigCalendarActivity.class, 0);
	}
}
