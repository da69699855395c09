/*
 * Builds OK and Cancel confirmation dialogs that send both buttons to one listener, which tells
 * them apart by the button constant; the string-id form resolves the message first.
 */
package app.common.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.res.StringIds2;

/**
 * OK / Cancel confirmation dialogs. The listener hears both buttons and tells them apart by
 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
 */
public final class DialogUtil {

    /**
     * Only static methods, so no instance is ever made.
     */
    private DialogUtil() {
    }

    public static void showConfirm(Context context, int messageId, DialogInterface.OnClickListener listener) {
        // Resolves the message id in the given context, then shares the text form.
        showConfirmText(context, context.getString(messageId), listener);
    }

    public static void showConfirmText(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(StringIds2.word_ok, listener)
                .setNegativeButton(StringIds2.word_cancel, listener)
                .show();
    }
}
