/*
 * Runnable that, when run, asks the memo activity it was built with to add an audio item, and does
 * nothing else.
 */
package com.valdarex.controller.memo;

import app.common.core.data.memo.SubmemoData;

/**
 * Adds the audio item chosen from the add menu once recording is allowed.
 */
final class SubmemoRecordGranted implements Runnable {
    private final AmznMemoActivity activity;

    SubmemoRecordGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addItemWithType(SubmemoData.AUDIO);
    }
}
