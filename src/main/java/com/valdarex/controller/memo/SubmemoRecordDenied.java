/*
 * Runs when recording is refused for an item and does nothing, so the memo is left unchanged.
 */
package com.valdarex.controller.memo;

/**
 * Recording was refused: requestAccess has already shown why the permission is needed, and
 * the memo stays as it is.
 */
final class SubmemoRecordDenied implements Runnable {
    SubmemoRecordDenied(AmznMemoActivity activity) {
    }

    @Override
    public void run() {
    }
}
