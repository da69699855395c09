/*
 * Static wrappers that send every message to android.util.Log under one shared tag. Error and warn
 * always write. Debug checks a flag that init computes once from the application info, and that
 * flag reads false until then.
 */
package app.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logging through android.util.Log. Debug lines are written only by a debuggable build, once
 * init has looked at the application.
 */
public final class LogUtils {

    private static final String TAG = "app";

    private static boolean initialized;
    private static boolean debuggable;

    private LogUtils() {
    }

    public static void init(Context context) {
        // Masks the FLAG_DEBUGGABLE bit out of the manifest flags, so a release build leaves the
        // flag false even after init.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void error(Throwable e) {
        // getMessage may be null, and String.valueOf turns that into the text "null", so Log.e
        // always gets a non-null message.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        // A null message falls back to the throwable's message, the same way error(Throwable)
        // does.
        Log.e(TAG, (message != null) ? message : String.valueOf(e.getMessage()), e);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void debug(String message) {
        if (debuggable) {
            Log.d(TAG, message);
        }
    }
}
