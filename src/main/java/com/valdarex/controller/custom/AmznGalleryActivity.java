/*
 * Declares only a static helper that opens the gallery screen without expecting a result.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.content.Intent;

/**
 * The gallery screen; the main screen only starts it.
 */
public class AmznGalleryActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AmznGalleryActivity.class));
    }
}
