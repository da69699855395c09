/*
 * Activity with only a static launcher for the theme list screen.
 */
package com.valdarex.controller.memo.theme;

import android.app.Activity;
import android.content.Intent;

/**
 * The theme list screen; the main screen only starts it.
 */
public class AmznThemeListActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznThemeListActivity.class));
    }
}
