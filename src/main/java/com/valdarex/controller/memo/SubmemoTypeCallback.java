/*
 * List callback for the text-image arrangement dialog: the tapped index is used directly as the
 * variant of a new text-image item, and edit mode is then switched on.
 */
package com.valdarex.controller.memo;

import android.view.View;

import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TextImageData;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Adds a text image item of the chosen arrangement (the index in pairSubmemoTypes is the variant:
 * 0 image|image, 1 image|text, 2 text|image, 3 text|text) and turns on edit mode.
 */
final class SubmemoTypeCallback implements MaterialDialog.ListCallback {
    private final AmznMemoActivity activity;

    SubmemoTypeCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The dialog's list index is passed unchanged into TextImageData, so the order of the
        // dialog's items must match the variant numbers listed above.
        activity.getOrAddItem(SubmemoData.TEXTIMAGE, -1, new TextImageData(activity.memo, which));
        activity.setEditMode(true, true);
    }
}
