/*
 * Offers three ways to start the calendar screen from another activity: plain, with an int filter
 * in the "calendar_filter" extra, or carrying over a launch intent's extras. None of them waits
 * for a result.
 */
package com.valdarex.controller.calendar;

import android.app.Activity;
import android.content.Intent;

/**
 * The memo calendar screen; the main screen only starts it, with a filter or a launch intent.
 */
public class AmznMemoCalendarActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznMemoCalendarActivity.class));
    }

    /** filter: 0 all memos, 1 daily, 2 photo, 3 location, 4 voice, 5 cash, 6 shopping. */
    public static void startWithFilter(Activity activity, int filter) {
        activity.startActivity(new Intent(activity, AmznMemoCalendarActivity.class)
                .putExtra("calendar_filter", filter));
    }

    /** Passes on the extras of the intent the app was launched with, when there is one. */
    public static void startWithIntent(Activity activity, Intent launchIntent) {
        final Intent intent = new Intent(activity, AmznMemoCalendarActivity.class);
        if (launchIntent != null) {
            // putExtras copies only the extras, not the action or data; with a null launchIntent
            // the screen opens with no extras.
            intent.putExtras(launchIntent);
        }
        activity.startActivity(intent);
    }
}
