/*
 * Fixes the start date once, when the class loads, and asks the purchase helper about the pro
 * version on every call.
 */
package app.core.base.env;

import app.core.ext.market.MarketHelper;

import java.util.Calendar;

/**
 * Facts about this run of the app: today's date and whether the pro version was bought.
 */
public final class AppInfo {

    /** The date the app started, as yyyymmdd. */
    public static final int today;

    static {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; the value stays the same if the app runs
        // past midnight.
        today = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private AppInfo() {
    }

    public static boolean isProVersion() {
        return MarketHelper.isPurchased();
    }
}
