/*
 * Configures MyTextListActivity for templates. They are stored under the mytemplate_list Prefs
 * key, apart from the macros, so each list keeps its own texts.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.content.Intent;

import app.res.StringIds2;

/**
 * The text templates; the chosen one returns as request 28 in "321598191".
 */
public final class AmznMyTemplateListActivity extends MyTextListActivity {

    public AmznMyTemplateListActivity() {
        super(StringIds2.word_template, "mytemplate_list", "321598191");
    }

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AmznMyTemplateListActivity.class), 28);
    }
}
