/*
 * When the date dialog is confirmed, reads its date, formats it and passes it to the editor's
 * appendText together with a clipboard message string.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

import app.common.R;
import app.common.ui.widget.dialog.DatePickDialog;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Inserts the picked date, in the locale's long form, into the last edited field.
 */
final class DatePickListener implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;
    private final DatePickDialog dialog;

    DatePickListener(AmznMemoActivity activity, DatePickDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, so one is taken off the dialog's month. The time of day
        // stays the current one, but the long date format does not show it.
        cal.set(dialog.getYear(), dialog.getMonth() - 1, dialog.getDay());
        activity.appendText(DateFormat.getDateInstance(DateFormat.LONG).format(cal.getTime()), R.string.msg_copy_clipboard);
    }
}
