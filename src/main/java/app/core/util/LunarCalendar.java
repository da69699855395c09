/*
 * Converts a Gregorian date to the Chinese lunisolar calendar through
 * android.icu.util.ChineseCalendar. It returns plain ints, so callers never handle ICU types.
 */
package app.core.util;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.GregorianCalendar;

/**
 * Conversion of solar dates to the lunisolar calendar.
 */
public final class LunarCalendar {

    private LunarCalendar() {
    }

    /**
     * The lunar date of a solar date (month 1 to 12) as {year, month, day, leap}, with leap 1 in
     * a leap month; null on Android versions without the calendar (before 7.0).
     */
    public static int[] toLunar(int year, int month, int day) {
        // android.icu arrived with API 24, so callers must handle the null result on older
        // devices.
        if (Build.VERSION.SDK_INT < 24) return null;
        final ChineseCalendar lunar = new ChineseCalendar();
        // The month is shifted to GregorianCalendar's zero-based count. Noon local time keeps the
        // instant well inside the requested day, so the conversion does not slip to a neighbouring
        // date near midnight.
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        // The extended year counts from 2637 BC, so its year 1 + 2637 is solar 1.
        return new int[]{
                lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                lunar.get(ChineseCalendar.MONTH) + 1,
                lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }
}
