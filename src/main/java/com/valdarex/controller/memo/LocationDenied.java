/*
 * Runs when location is refused; it only calls the editor's processIntent and skips
 * restoreLocation.
 */
package com.valdarex.controller.memo;

/**
 * Without location the memo opens with no pinpoint; the start action runs as usual.
 */
final class LocationDenied implements Runnable {
    private final AmznMemoActivity activity;

    LocationDenied(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.processIntent();
    }
}
