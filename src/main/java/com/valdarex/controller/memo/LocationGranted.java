/*
 * Runs when location is allowed; processIntent is called only after restoreLocation has been
 * called.
 */
package com.valdarex.controller.memo;

/**
 * With location allowed, the memo's pinpoint is found or restored before the start action runs.
 */
final class LocationGranted implements Runnable {
    private final AmznMemoActivity activity;

    LocationGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.restoreLocation();
        activity.processIntent();
    }
}
