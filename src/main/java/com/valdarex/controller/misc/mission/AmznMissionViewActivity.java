/*
 * Activity with a static launcher that opens the view screen for one mission statement.
 */
package com.valdarex.controller.misc.mission;

import android.app.Activity;
import android.content.Intent;

import app.base.core.misc.mission.MissionInfo;

/**
 * Shows one mission statement; the main screen only starts it.
 */
public class AmznMissionViewActivity extends Activity {

    public static void start(Activity activity, MissionInfo info) {
        // Only the mission's id is passed, not the info object.
        activity.startActivity(new Intent(activity, AmznMissionViewActivity.class)
                .putExtra("launch_load_missiondbid", info.id));
    }
}
