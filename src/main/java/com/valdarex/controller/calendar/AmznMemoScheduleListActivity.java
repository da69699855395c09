/*
 * Starts the schedule list for a result under request code 114, carrying the launch intent's
 * extras when one is given, so the caller's onActivityResult runs when the list closes.
 */
package com.valdarex.controller.calendar;

import android.app.Activity;
import android.content.Intent;

/**
 * The schedule list screen; the main screen only starts it, with a launch intent.
 */
public class AmznMemoScheduleListActivity extends Activity {

    /** Passes on the extras of the intent the app was launched with, when there is one. */
    public static void startWithIntent(Activity activity, Intent launchIntent) {
        final Intent intent = new Intent(activity, AmznMemoScheduleListActivity.class);
        if (launchIntent != null) {
            intent.putExtras(launchIntent);
        }
        activity.startActivityForResult(intent, 114);
    }
}
