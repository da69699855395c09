/*
 * Activity with static launchers for the D-day list screen, one of which also passes a D-day id.
 */
package com.valdarex.controller.misc.dday;

import android.app.Activity;
import android.content.Intent;

/**
 * The D-day list screen; the main screen only starts it, optionally on one D-day.
 */
public class AmznDDayListActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznDDayListActivity.class));
    }

    public static void startWithId(Activity activity, int ddayId) {
        // The id travels as an int extra under this key.
        activity.startActivity(new Intent(activity, AmznDDayListActivity.class)
                .putExtra("launch_load_ddaydbid", ddayId));
    }
}
