/*
 * Stands in for the Evernote SDK session, which cannot be had here: it is never signed in.
 */
package com.valdarex.extern.evernote;

import android.content.Context;

public final class EvernoteSession {

    private static EvernoteSession instance;

    private EvernoteSession() {
    }

    public static EvernoteSession getInstance(Context context) {
        if (instance == null) {
            instance = new EvernoteSession();
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
