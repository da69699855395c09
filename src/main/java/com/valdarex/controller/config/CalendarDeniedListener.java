/*
 * Denied action of the calendar permission request; the base screen has already shown the
 * rationale message before run is called.
 */
package com.valdarex.controller.config;

class CalendarDeniedListener implements Runnable {

	final AmznConfigActivity activity;

	CalendarDeniedListener(AmznConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Without the calendar permission the calendar defaults stay closed; the screen is left as it is.
	 */
	@Override
	public void run() {
	}
}
