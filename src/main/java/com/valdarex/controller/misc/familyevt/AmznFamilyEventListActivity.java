package com.valdarex.controller.misc.familyevt;

import android.app.Activity;

/**
 * The family event list screen; the main screen only starts it.
 */
public class AmznFamilyEventListActivity extends Activity {
}
