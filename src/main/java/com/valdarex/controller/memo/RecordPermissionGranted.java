/*
 * Runs when recording is allowed and asks the editor to add an audio item to the memo.
 */
package com.valdarex.controller.memo;

import app.common.core.data.memo.SubmemoData;

/**
 * The new memo started for a voice recording gets its audio item once recording is allowed.
 */
final class RecordPermissionGranted implements Runnable {
    private final AmznMemoActivity activity;

    RecordPermissionGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addItemWithType(SubmemoData.AUDIO);
    }
}
