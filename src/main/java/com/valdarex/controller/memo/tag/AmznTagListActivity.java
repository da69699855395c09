/*
 * Activity with only a static launcher for the tag list screen.
 */
package com.valdarex.controller.memo.tag;

import android.app.Activity;
import android.content.Intent;

/**
 * The tag list screen; the main screen only starts it.
 */
public class AmznTagListActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznTagListActivity.class));
    }
}
