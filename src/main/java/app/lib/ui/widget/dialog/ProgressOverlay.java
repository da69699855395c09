/*
 * Keeps at most one ProgressDialog in a static field. Every show variant funnels into open, which
 * dismisses the current dialog and then builds an indeterminate spinner. Because open and hide
 * both synchronize on the class, one thread never sees the field half-replaced by another.
 */
package app.lib.ui.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one wait dialog of the app. A new one replaces the one showing; hide may be called from
 * any thread.
 */
public final class ProgressOverlay {

    private static ProgressDialog dialog;

    private ProgressOverlay() {
    }

    /** A wait spinner without text. */
    public static void show(Activity activity) {
        open(activity, null, null);
    }

    public static void showMessage(Activity activity, String message) {
        open(activity, null, message);
    }

    public static void showProgress(Activity activity, int titleId, int messageId) {
        open(activity, activity.getString(titleId), activity.getString(messageId));
    }

    public static synchronized void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static synchronized void open(Activity activity, String title, String message) {
        // The class lock is reentrant, so calling hide here works while the lock is held, and the
        // old dialog is gone before the field is replaced.
        hide();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        // Back presses and outside taps leave the dialog up, so hide must be called to remove it.
        dialog.setCancelable(false);
        if (title != null) dialog.setTitle(title);
        if (message != null) dialog.setMessage(message);
        dialog.show();
    }
}
