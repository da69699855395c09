package com.valdarex.controller.memo;

import android.view.View;

import app.common.core.data.memo.submemo.TextImageData;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Adds a text image item of the chosen arrangement (pairSubmemoTypes: 0 text with an image,
 * 1 image with text, made as variants 1 and 2) and turns on edit mode.
 */
final class SubmemoTypeCallback implements MaterialDialog.ListCallback {
    private final AmznMemoActivity activity;

    SubmemoTypeCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.getOrAddItem(2, -1, new TextImageData(activity.memo, which + 1));
        activity.setEditMode(true, true);
    }
}
