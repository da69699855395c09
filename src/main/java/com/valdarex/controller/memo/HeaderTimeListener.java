/*
 * Copies the time set in the header's time picker into the reminder, keeping its date, then
 * redraws the header.
 */
package com.valdarex.controller.memo;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.common.core.data.memo.detail.MemoDate;

/**
 * Gives the memo the time picked from the header, with 0 seconds, and shows it there.
 */
final class HeaderTimeListener implements TimePickerDialog.OnTimeSetListener {
    private final AmznMemoActivity activity;

    HeaderTimeListener(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        MemoDate reminder = activity.reminder;
        // The time is packed as HHMMSS; for example, 14:35 gives 14*10000 + 35*100 = 143500.
        reminder.set(reminder.year, reminder.month, reminder.day, hourOfDay * 10000 + minute * 100);
        activity.memoHeader.refreshDate(null);
    }
}
