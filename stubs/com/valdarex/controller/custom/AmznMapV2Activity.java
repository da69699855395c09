/*
 * Stands in for the Google Maps screen, which cannot be had here. It returns the device's last
 * known location (0, 0 when there is none) with a blank map snapshot.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public final class AmznMapV2Activity extends Activity {

    private static final int SNAPSHOT_WIDTH = 320;
    private static final int SNAPSHOT_HEIGHT = 240;

    private static Bitmap snapshot;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AmznMapV2Activity.class), requestCode);
    }

    /** The snapshot of the last result, handed over once. */
    public static Bitmap getSnapshot() {
        final Bitmap bitmap = snapshot;
        snapshot = null;
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location last = null;
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                final Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission no location is known.
        }
        snapshot = Bitmap.createBitmap(SNAPSHOT_WIDTH, SNAPSHOT_HEIGHT, Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(Color.WHITE);
        final Intent result = new Intent();
        result.putExtra("9474073837351", (last != null) ? last.getLatitude() : 0.0);
        result.putExtra("9474073837352", (last != null) ? last.getLongitude() : 0.0);
        setResult(RESULT_OK, result);
        finish();
    }
}
