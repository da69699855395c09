/*
 * Registers itself with the location manager as soon as it is built and holds the newest fix it
 * has seen. Each fix starts a background geocoder lookup, whose result is posted to the main
 * thread and delivered only if that fix is still current. A static field remembers the last
 * started tracker so that refreshActive can register it again, and stop unregisters it. The
 * coordinate getters need a fix, which hasFix checks.
 */
package app.common.core.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Follows the device location from the GPS and network providers and looks up the address of
 * each fix off the main thread. The listener hears every fix with its address on the main
 * thread. Coordinates are degrees times 1E6.
 */
public final class LocationTracker implements LocationListener {

    /** Hears each new fix of a tracker. */
    public interface Listener {
        void onLocationFound(int latitude, int longitude, String address);
    }

    /**
     * The tracker whose start ran last; it is set by start and cleared only by stop on that same
     * tracker.
     */
    private static LocationTracker active;

    private final Context context;
    private final Listener listener;
    private final LocationManager manager;
    /**
     * Bound to the main looper, so listener calls happen on the main thread whichever thread did
     * the lookup.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Location fix;
    private String address;

    public LocationTracker(Context context, Listener listener) {
        // The application context is kept for the geocoder, rather than the caller's own context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    /** Starts the tracker that runs now again, e.g. after the location settings changed. */
    public static void refreshActive() {
        if (active != null) {
            active.start();
        }
    }

    private void start() {
        active = this;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Asks each enabled provider for at most one update per 10 s and per 10 m of
                    // movement; a disabled provider is skipped.
                    manager.requestLocationUpdates(provider, 10000, 10, this);
                    final Location last = manager.getLastKnownLocation(provider);
                    // The newer last-known location of the two providers, judged by its time,
                    // seeds fix until a live update arrives.
                    if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                        fix = last;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without the location permission there is no fix.
            LogUtils.warn(String.valueOf(e.getMessage()));
        }
        // An address that is already known is kept; a lookup starts only for a fix without one.
        if (fix != null && address == null) {
            lookUpAddress(fix);
        }
    }

    public void stop() {
        manager.removeUpdates(this);
        if (active == this) {
            active = null;
        }
    }

    public boolean isEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean hasFix() {
        return fix != null;
    }

    public int getLatitude() {
        // For example, 37.5665 degrees gives 37566500. Needs a fix, so call it only when hasFix is
        // true.
        return (int) Math.round(fix.getLatitude() * 1E6);
    }

    public int getLongitude() {
        return (int) Math.round(fix.getLongitude() * 1E6);
    }

    /** The address of the last fix, or null until it is known. */
    public String getAddress() {
        return address;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update replaces the fix and starts its own lookup, even when an address is already
        // known.
        fix = location;
        lookUpAddress(location);
    }

    private void lookUpAddress(final Location location) {
        new Thread() {
            @Override
            public void run() {
                // Stays null when no geocoder is present or the lookup fails or finds nothing; the
                // listener still hears the fix then.
                String text = null;
                if (Geocoder.isPresent()) {
                    try {
                        final List<Address> found = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // Only the first match's first address line is used.
                        if (found != null && !found.isEmpty()) {
                            text = found.get(0).getAddressLine(0);
                        }
                    } catch (IOException e) {
                        LogUtils.warn(String.valueOf(e.getMessage()));
                    }
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: a lookup that finishes after a newer fix arrived is
                        // dropped, so the address always belongs to the current fix.
                        if (location != fix) return;
                        address = result;
                        // The coordinates come from the current fix, which the check above has
                        // shown to be the looked-up location.
                        listener.onLocationFound(getLatitude(), getLongitude(), address);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
