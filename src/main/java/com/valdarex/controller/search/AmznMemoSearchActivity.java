/*
 * Activity with only a static launcher for the detailed search screen.
 */
package com.valdarex.controller.search;

import android.app.Activity;
import android.content.Intent;

/**
 * The detailed search screen; the main screen only starts it.
 */
public class AmznMemoSearchActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznMemoSearchActivity.class));
    }
}
