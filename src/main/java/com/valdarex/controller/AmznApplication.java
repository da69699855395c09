/*
 * Runs once per process before any screen: it keeps itself as a static instance, applies the
 * stored language to the resources, then sets up the app helpers, the database and the memo data
 * in that order.
 */
package com.valdarex.controller;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.base.core.db.Database;
import app.common.core.data.memo.Memo;
import app.lib.core.Prefs;
import app.lib.core.setup.AppSetup;

import java.util.Locale;

/**
 * The application: applies the chosen language and sets up the shared helpers and the memo
 * data before any screen starts.
 */
public class AmznApplication extends Application {
    private static AmznApplication instance;

    public static AmznApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns null only before onCreate has run.
        instance = this;
        // Prefs has to be ready before the language is read below.
        Prefs.init(this);

        // An empty stored language means the system's. It is applied before the helpers read
        // the resources.
        final String language = Prefs.getString("app_language", null);
        if (!TextUtils.isEmpty(language)) {
            final Configuration config = getResources().getConfiguration();
            // The stored code is used as a language, e.g. "ko".
            config.setLocale(new Locale(language));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        AppSetup.init(this);
        // The database instance is created before Memo.init runs.
        Database.getInstance(this);
        Memo.init(this);
    }

    /**
     * Whether the device has a Samsung S Pen; without one the drawing function is the plain pen.
     */
    public boolean isSpenSupported() {
        // The result is not cached; each call asks the package manager.
        return getPackageManager().hasSystemFeature("com.sec.feature.spen_usp");
    }
}
