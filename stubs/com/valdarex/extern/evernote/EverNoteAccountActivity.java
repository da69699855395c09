/*
 * Stands in for the Evernote SDK sign-in screen, which cannot be had here: it tells that the
 * sign-in failed and returns RESULT_CANCELED.
 */
package com.valdarex.extern.evernote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.res.StringIds2;

public final class EverNoteAccountActivity extends Activity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EverNoteAccountActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, StringIds2.esdk__evernote_login_failed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
