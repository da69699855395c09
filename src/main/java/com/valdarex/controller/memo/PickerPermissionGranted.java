/*
 * Runs when the camera is allowed for the photo item and starts a capture through CameraUtil with
 * request code 534.
 */
package com.valdarex.controller.memo;

import app.common.core.util.CameraUtil;

/**
 * With the camera allowed, the picture the picker asked for is taken for the photo item
 * (result 534).
 */
final class PickerPermissionGranted implements Runnable {
    private final AmznMemoActivity activity;

    PickerPermissionGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraUtil.capture(activity, 534);
    }
}
