/*
 * A single null-guarded call to startActivityForResult, so the result callback can tell from the
 * request code which held state the started screen belongs to.
 */
package app.lib.core.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a function that the main screen held back until it was ready.
 */
public final class FunctionLauncher {

    private FunctionLauncher() {
    }

    /** Starts the held intent; its state comes back as the request code. Null starts nothing. */
    public static void launch(Activity activity, Intent intent, int state) {
        if (intent != null) {
            // state must be zero or positive, because a negative request code gets no result
            // callback.
            activity.startActivityForResult(intent, state);
        }
    }
}
