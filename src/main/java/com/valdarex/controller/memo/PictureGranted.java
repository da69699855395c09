/*
 * Runs when storage access is allowed and opens the image picker for the editor with request code
 * 535.
 */
package com.valdarex.controller.memo;

import com.valdarex.view.imagepciker.AmznImagePickerActivity;

/**
 * With storage allowed, the image picker opens for the new photo item; the picked images come
 * back as result 535.
 */
final class PictureGranted implements Runnable {
    private final AmznMemoActivity activity;

    PictureGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AmznImagePickerActivity.start(activity, 535);
    }
}
