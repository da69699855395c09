/*
 * Holds the permission arrays that screens pass to the permission API, plus a cached snapshot of
 * the environment. refresh stores whether STORAGE is granted and the current locale, using the
 * application context that init saves, so init must come first. isReloadRequired compares the
 * locale before and after a refresh. Each call therefore resets the baseline, and a change is
 * reported only once. isExitConfirmRequired reads a bit of an indexed setting from Prefs.
 */
package app.lib.core.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.lib.core.Prefs;

import java.util.Locale;

/**
 * The runtime permission sets the screens ask for, and the state of the app's environment:
 * whether the basic permissions are granted and whether the language changed since the last
 * check.
 */
public final class Permissions {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    /**
     * isGranted needs every entry. If the user grants only approximate location, this set counts
     * as not granted.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};
    public static final String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Pictures and files; from Android 13 on, the media permission replaces storage access, and
     * from Android 10 on, write access is no longer granted (the manifest asks for it up to 9).
     */
    public static final String[] STORAGE = (Build.VERSION.SDK_INT >= 33)
            ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
            : (Build.VERSION.SDK_INT >= 29) ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Version of the one-time notices; a notice shown for an older version shows again. */
    public static final int NOTICE_VERSION = 1;

    private static Context context;
    private static boolean granted;
    private static Locale checkedLocale;

    private Permissions() {
    }

    public static void init(Context ctx) {
        // Keeps the application context, so the static field does not hold on to a screen.
        context = ctx.getApplicationContext();
        refresh();
    }

    public static boolean isGranted(Context ctx, String[] permissions) {
        for (String permission : permissions) {
            // ContextCompat also works on versions before runtime permissions, where install-time
            // grants report as granted.
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty array counts as granted.
        return true;
    }

    /** Checks the basic permissions and notes the language in use. */
    public static void refresh() {
        granted = isGranted(context, STORAGE);
        checkedLocale = context.getResources().getConfiguration().locale;
    }

    /** Whether the basic permissions were granted at the last refresh. */
    public static boolean isGranted() {
        return granted;
    }

    /** Asks for the basic permissions; the answer arrives in the activity's result callback. */
    public static void request(Activity activity) {
        // The request code is 0, which is what the activity's onRequestPermissionsResult receives.
        ActivityCompat.requestPermissions(activity, STORAGE, 0);
    }

    /** Whether the language changed since the last check, so loaded texts must be reloaded. */
    public static boolean isReloadRequired() {
        final Locale previous = checkedLocale;
        refresh();
        // Equal locales give false, and so does a missing previous value.
        return previous != null && !previous.equals(checkedLocale);
    }

    /**
     * With the app lock on, leaving asks for confirmation, since coming back needs the passcode.
     */
    public static boolean isExitConfirmRequired() {
        // Bit 0 of indexed setting 1 decides; the setting defaults to 0, which means no
        // confirmation.
        return (Prefs.getSetting(1, 0) & 1) != 0;
    }
}
