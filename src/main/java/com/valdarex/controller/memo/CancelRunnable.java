/*
 * Runnable whose only step asks the memo editor to clear the item that has focus.
 */
package com.valdarex.controller.memo;

/**
 * Finishes closing the reminder item that the back arrow deselected.
 */
final class CancelRunnable implements Runnable {
    private final AmznMemoActivity activity;

    CancelRunnable(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearFocusItem();
    }
}
