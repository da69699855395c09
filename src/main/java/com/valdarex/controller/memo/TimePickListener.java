/*
 * Time-set listener that turns the picked hour and minute into a short, locale-formatted time
 * string. It hands that string to the memo activity to be appended.
 */
package com.valdarex.controller.memo;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.common.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Inserts the picked time, in the locale's short form, into the last edited field.
 */
final class TimePickListener implements TimePickerDialog.OnTimeSetListener {
    private final AmznMemoActivity activity;

    TimePickListener(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The calendar starts at the current moment. Only hour and minute are replaced, and the
        // SHORT time format shows nothing else.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        activity.appendText(DateFormat.getTimeInstance(DateFormat.SHORT).format(cal.getTime()), R.string.msg_copy_clipboard);
    }
}
