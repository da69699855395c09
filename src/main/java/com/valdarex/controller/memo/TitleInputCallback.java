/*
 * Input callback that stores the typed title on the memo and refreshes the title bar.
 */
package com.valdarex.controller.memo;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stores the entered title and shows it in the title bar.
 */
final class TitleInputCallback implements MaterialDialog.InputCallback {
    private final AmznMemoActivity activity;

    TitleInputCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        activity.memo.setTitle(input.toString(), false);
        // The bar shows the memo's display title, read back after setTitle, rather than the raw
        // input.
        activity.titleBar.setTitle(activity.memo.getDisplayTitle());
    }
}
