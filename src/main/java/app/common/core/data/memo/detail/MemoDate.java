/*
 * Splits a memo's packed integer date and time into fields and packs them back; the no-argument
 * constructor takes the current local time.
 */
package app.common.core.data.memo.detail;

import java.util.Calendar;

/**
 * A memo's date and time. Stored as yyyyMMdd and HHmmss integers; months are 1-based.
 */
public final class MemoDate {

    public int year, month, day;
    public int hour, minute, second;

    /** Today and now. */
    public MemoDate() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar counts months from 0, so 1 is added to match the 1-based stored value.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
    }

    /** From the stored yyyyMMdd and HHmmss values. */
    public MemoDate(int date, int time) {
        set(date / 10000, (date / 100) % 100, date % 100, time);
    }

    /** Sets year, month (1-12), day and the time as HHmmss. */
    public void set(int year, int month, int day, int time) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Example: time 93005 gives hour 9, minute 30 and second 5, and toTimeValue packs them
        // back to 93005.
        hour = time / 10000;
        minute = (time / 100) % 100;
        second = time % 100;
    }

    /** {year, month, day} */
    public int[] getDate() {
        return new int[] {year, month, day};
    }

    /** {hour, minute, second} */
    public int[] getTime() {
        return new int[] {hour, minute, second};
    }

    public int toDateValue() {
        // This is the inverse of the split in the constructor, so a value read in and written out
        // is unchanged while the fields stay in range.
        return year * 10000 + month * 100 + day;
    }

    public int toTimeValue() {
        return hour * 10000 + minute * 100 + second;
    }
}
