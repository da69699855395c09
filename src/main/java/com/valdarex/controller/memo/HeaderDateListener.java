/*
 * Copies the date chosen in the header's date dialog into the editor's reminder, then redraws the
 * header date.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

import app.common.ui.widget.dialog.DatePickDialog;

/**
 * Gives the memo the date picked from the header and shows it there.
 */
final class HeaderDateListener implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;
    private final DatePickDialog dialog;

    HeaderDateListener(AmznMemoActivity activity, DatePickDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The current time value is read back from the reminder and passed in again, so only the
        // year, month and day change.
        activity.reminder.set(dialog.getYear(), dialog.getMonth(), dialog.getDay(), activity.reminder.toTimeValue());
        activity.memoHeader.refreshDate(null);
    }
}
