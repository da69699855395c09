/*
 * Tracker listener that passes each location fix, with both coordinates and the address text,
 * straight to the editor's setLocation.
 */
package com.valdarex.controller.memo;

import app.common.core.util.LocationTracker;

/**
 * Puts each location fix of the pinpoint tracker into the memo and the tag bar.
 */
final class LocationCallback implements LocationTracker.Listener {
    private final AmznMemoActivity activity;

    LocationCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(int latE6, int lngE6, String address) {
        activity.setLocation(latE6, lngE6, address);
    }
}
