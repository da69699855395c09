/*
 * Starts an ACTION_VIEW intent for a link read from a barcode, so the system chooses which app
 * opens it.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the web link read from a barcode once the user agrees.
 */
final class BarcodeOpen implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;
    private final String link;

    BarcodeOpen(AmznMemoActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so this listener should be attached only to the agree button.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
