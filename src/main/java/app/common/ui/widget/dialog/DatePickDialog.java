/*
 * Shows a date picker in an alert dialog and keeps the picked date in fields with months 1 to 12.
 * The picker uses months 0 to 11, so show subtracts one when seeding it and onDateChanged adds one
 * back. A date must be set first, by the second constructor or setToday, since the first leaves
 * all three at zero. For type Lunar a label under the picker shows the lunar date and is redrawn
 * each time the date changes. OK passes the picker's last date to the listener; Cancel does
 * nothing.
 */
package app.common.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.DrawableLoader;
import app.core.util.LunarCalendar;
import app.res.StringIds2;

import java.util.Calendar;

/**
 * A solar date picker; of type Lunar it also shows the lunar date of the picked day. The OK button
 * tells the listener with BUTTON_POSITIVE, and getYear, getMonth (1 to 12) and getDay give the
 * picked date.
 */
public final class DatePickDialog implements DatePicker.OnDateChangedListener {
    private final Context context;
    private final CalendarType type;
    private int year;
    private int month;
    private int day;
    /**
     * Created only for type Lunar; null otherwise, which onDateChanged checks.
     */
    private TextView lunarText;

    public DatePickDialog(Context context, CalendarType type) {
        this.context = context;
        this.type = type;
    }

    public DatePickDialog(Context context, CalendarType type, int year, int month, int day) {
        this(context, type);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setToday() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so March gives 2 and is stored as 3.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void show(DialogInterface.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(context);
        // Back to zero-based for the picker: a stored month 3 opens March.
        picker.init(year, month - 1, day, this);
        layout.addView(picker);
        if (type == CalendarType.Lunar) {
            lunarText = new TextView(context);
            lunarText.setGravity(Gravity.CENTER);
            layout.addView(lunarText);
            showLunarDate();
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;
        if (lunarText != null) {
            showLunarDate();
        }
    }

    private void showLunarDate() {
        int[] lunar = LunarCalendar.toLunar(year, month, day);
        // A null result leaves the label unchanged; the leap-month label is used when the fourth
        // element is 1, and the second and third print as two-digit numbers.
        if (lunar != null) {
            lunarText.setText(String.format("%s %02d-%02d",
                    DrawableLoader.getString(lunar[3] == 1 ? StringIds2.lunarmonth_leap : StringIds2.datetype_lunar),
                    lunar[1], lunar[2]));
        }
    }
}
