/*
 * Negative handler for the edit mode question. Edit mode stays off, and the caller's listener,
 * which may be null, receives the same dialog and button.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

/**
 * The user kept view mode: only the caller's listener is told.
 */
final class EditModeCancel implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener listener;

    EditModeCancel(AmznMemoActivity activity, DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
