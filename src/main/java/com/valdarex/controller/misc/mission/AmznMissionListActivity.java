package com.valdarex.controller.misc.mission;

import android.app.Activity;

/**
 * The mission statement list screen; the main screen only starts it.
 */
public class AmznMissionListActivity extends Activity {
}
