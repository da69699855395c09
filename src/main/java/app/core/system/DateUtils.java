/*
 * Captures year, month, day and weekday once when the class loads, so they stay fixed for the
 * process even past midnight. getTimeFormat is worked out afresh on each call.
 */
package app.core.system;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Today's date, as of the first use, and the clock format of the locale.
 */
public final class DateUtils {

    public static final int currentYear;
    /** 1 to 12. */
    public static final int currentMonth;
    public static final int currentDay;
    /** Calendar.DAY_OF_WEEK, Sunday = 1. */
    public static final int currentWeekday;

    static {
        final Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentWeekday = calendar.get(Calendar.DAY_OF_WEEK);
    }

    private DateUtils() {
    }

    /** 1 when the locale shows times with am / pm, 0 for the 24-hour clock. */
    public static int getTimeFormat() {
        final DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        // On 12-hour clocks the short time pattern of the default locale holds 'a', the am/pm
        // marker; a format that is not a SimpleDateFormat counts as 24-hour.
        return (format instanceof SimpleDateFormat && ((SimpleDateFormat) format).toPattern().indexOf('a') >= 0) ? 1 : 0;
    }
}
