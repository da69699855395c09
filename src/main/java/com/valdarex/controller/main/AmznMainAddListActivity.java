/*
 * Declares an activity with no behaviour beyond the platform Activity.
 */
package com.valdarex.controller.main;

import android.app.Activity;

public class AmznMainAddListActivity extends Activity {
	
}
