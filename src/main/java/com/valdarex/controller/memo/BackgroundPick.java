/*
 * Reads the colour from the colour dialog at the moment of the click and passes it to the memo
 * editor as the background.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

import app.common.ui.widget.dialog.ColorDialog;

/**
 * Gives the memo the background colour picked in the colour dialog.
 */
final class BackgroundPick implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;
    private final ColorDialog dialog;

    BackgroundPick(AmznMemoActivity activity, ColorDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The button index is ignored, so any button this listener is attached to applies the
        // colour.
        activity.applyBackgroundColor(dialog.getColor());
    }
}
