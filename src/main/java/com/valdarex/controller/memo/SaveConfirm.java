/*
 * Handles the answer to the save question.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

/**
 * Answers the save question on leaving: yes saves and closes, no closes without saving.
 */
final class SaveConfirm implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;

    SaveConfirm(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.saveAndFinish();
        }
        else {
            // Any button other than the positive one drops the edits: the items are released
            // first, then the editor finishes without saving.
            activity.releaseItems();
            activity.finishWithoutSave();
        }
    }
}
