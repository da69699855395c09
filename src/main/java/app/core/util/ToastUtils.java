/*
 * Thin wrappers over Toast.makeText. Every variant with a gravity passes through show, which
 * places the toast at that gravity with no offset and then displays it.
 */
package app.core.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short messages shown as toasts, at the bottom or at a given gravity.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Activity activity, int textId) {
        // Keeps the system's default toast position.
        Toast.makeText(activity, textId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, String text, int gravity) {
        show(Toast.makeText(activity, text, Toast.LENGTH_SHORT), gravity);
    }

    public static void showAt(Activity activity, int textId, int gravity) {
        show(Toast.makeText(activity, textId, Toast.LENGTH_SHORT), gravity);
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void showTimedToast(Activity activity, int textId, int duration, int gravity) {
        show(Toast.makeText(activity, textId, duration), gravity);
    }

    private static void show(Toast toast, int gravity) {
        // On recent Android versions, setGravity may not apply to text toasts for apps targeting
        // them.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
