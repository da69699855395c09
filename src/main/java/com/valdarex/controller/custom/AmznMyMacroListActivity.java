/*
 * Configures MyTextListActivity for favourite macros: its title, the Prefs key mymacro_list where
 * the texts are stored, and the result extra key.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.content.Intent;

import app.res.StringIds2;

/**
 * The favourite texts; the chosen one returns as request 27 in "46416461727".
 */
public final class AmznMyMacroListActivity extends MyTextListActivity {

    public AmznMyMacroListActivity() {
        super(StringIds2.word_mymacros, "mymacro_list", "46416461727");
    }

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AmznMyMacroListActivity.class), 27);
    }
}
