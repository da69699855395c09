/*
 * Handles the answer to the delete confirmation for the open memo.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

/**
 * Deletes the memo once the user confirms, and closes the editor.
 */
final class DeleteConfirm implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;

    DeleteConfirm(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The memo is deleted before finishWith runs, so the editor closes only after the
            // delete call returns; other buttons do nothing.
            activity.memo.delete();
            activity.finishWith(true);
        }
    }
}
