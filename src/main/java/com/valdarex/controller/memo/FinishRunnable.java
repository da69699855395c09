/*
 * Runnable that first closes the keyboard popups and then hides the soft keyboard for the memo
 * editor.
 */
package com.valdarex.controller.memo;

import app.core.util.ParseUtil;

import com.valdarex.view.note.ui.KbdPopups;

/**
 * Closes the keyboard and its popups on the UI thread before the editor finishes.
 */
final class FinishRunnable implements Runnable {
    private final AmznMemoActivity activity;

    FinishRunnable(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KbdPopups.dismiss();
        ParseUtil.hideKeyboard(activity);
    }
}
