/*
 * Hides the progress overlay when run. The handler argument is not kept.
 */
package com.valdarex.controller.main;

import app.lib.ui.widget.dialog.ProgressOverlay;

class HideProgressRunnable implements Runnable {
	
	HideProgressRunnable(MainHandler handler) {
		
	}
	
	@Override
	public void run() {
		ProgressOverlay.hide();
	}
}
