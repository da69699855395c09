/*
 * Runs once camera permission is granted and starts a capture through CameraUtil for the editor
 * activity, with request code 532.
 */
package com.valdarex.controller.memo;

import app.common.core.util.CameraUtil;

/**
 * With the camera allowed, the picture the picker asked for is taken for the text image item
 * (result 532).
 */
final class CameraPermissionGranted implements Runnable {
    private final AmznMemoActivity activity;

    CameraPermissionGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraUtil.capture(activity, 532);
    }
}
