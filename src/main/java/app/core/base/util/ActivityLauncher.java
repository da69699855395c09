/*
 * Thin helpers over Activity calls: starting a screen for a result, optionally with custom
 * transition animations, restarting the whole task from the launcher intent, and finishing with a
 * cancelled result.
 */
package app.core.base.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens for a result, restarts the app and leaves a screen that failed.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Activity activity, Class<?> screen, int requestCode) {
        activity.startActivityForResult(new Intent(activity, screen), requestCode);
    }

    /** Starts the screen with the given enter animation for it and exit animation for the caller. */
    public static void startForResult(Activity activity, Class<?> screen, int requestCode, int enterAnim, int exitAnim) {
        start(activity, screen, requestCode);
        // overridePendingTransition applies to the transition just started, so it must follow the
        // start call.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** Closes every screen of the app and opens the launcher screen anew. */
    public static void restartApp(Activity activity) {
        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK works only together with NEW_TASK, and it removes every activity of the
        // existing task before the launcher screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Leaves a screen that could not set itself up, with a cancelled result. */
    public static void finishOnError(Activity activity) {
        // The result is set before finish so that the caller's onActivityResult receives
        // RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
