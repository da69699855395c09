/*
 * Handles a pick from the pinpoint list.
 */
package com.valdarex.controller.memo;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The pinpoint options: 0 asks the tracker for the current location again, 1 takes the location
 * off the memo.
 */
final class PinpointCallback implements MaterialDialog.ListCallback {
    private final AmznMemoActivity activity;

    PinpointCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 0) {
            activity.requestLocation();
        }
        else if (which == 1) {
            // Removing the location clears it in three places (the editor field, the memo and the
            // tag bar) and then hides the pinpoint; any other index does nothing.
            activity.location = null;
            activity.memo.setLocation(null);
            activity.tagBar.setLocation(null);
            activity.tagBar.setPinpointVisible(false);
        }
    }
}
