/*
 * Handles the agree button of the location notice.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

import app.common.core.data.memo.SubmemoData;
import app.lib.core.Prefs;

/**
 * The user agreed to the location notice: the agreement is counted (from 15 on the notice is no
 * longer shown) and the location item is added.
 */
final class LocationNoticeListener implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;

    LocationNoticeListener(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The count starts from 0 when the preference is missing and goes up by one for each
        // agreement.
        Prefs.putInt("agree_touse_location_count", Prefs.getInt("agree_touse_location_count", 0) + 1);
        // The flag is set before the location item is added, so addItemWithType already sees the
        // agreement.
        activity.locationAgreed = true;
        activity.addItemWithType(SubmemoData.LOCATION);
    }
}
