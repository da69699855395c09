/*
 * Runs when contacts access is allowed and starts the system contact picker from the editor
 * activity, with request code 600.
 */
package com.valdarex.controller.memo;

import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Opens the contact picker; the picked contact comes back as result 600.
 */
final class PhonePermissionGranted implements Runnable {
    private final AmznMemoActivity activity;

    PhonePermissionGranted(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 600);
    }
}
