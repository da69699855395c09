/*
 * Activity with only a static launcher, so callers start the group management screen without
 * building the Intent themselves.
 */
package com.valdarex.controller.memo.group;

import android.app.Activity;
import android.content.Intent;

/**
 * The group management screen; the main screen only starts it.
 */
public class AmznGroupListMgrActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznGroupListMgrActivity.class));
    }
}
