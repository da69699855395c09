/*
 * Runs when recording is refused and sends message 2 to the editor's handler, which then gives the
 * keyboard to the last text item on the main thread.
 */
package com.valdarex.controller.memo;

/**
 * Recording was refused (requestAccess has shown why it is needed): the new memo started for a
 * voice recording goes on as a blank text memo.
 */
final class RecordPermissionDenied implements Runnable {
    private final AmznMemoActivity activity;

    RecordPermissionDenied(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
    }
}
