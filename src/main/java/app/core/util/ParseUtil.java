/*
 * Stateless static helpers used across screens: string checks, splitting and width-aware
 * truncation, day and coordinate arithmetic, soft-keyboard control through InputMethodManager,
 * null-tolerant closing of cursors and streams, and system features. The system features are the
 * clipboard, pinned shortcuts and an ongoing notification. The shortcut and notification paths
 * share launchIntent, which tags the app's own launcher intent with a launch_action extra. Stream
 * closing logs failures through LogUtils instead of throwing. copyToClipboard shows its notice
 * through ToastUtils.
 */
package app.core.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.Editable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.common.core.util.LocationTracker;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small static helpers: text, the soft keyboard, closing streams and cursors, the clipboard,
 * the home-screen shortcut and the status-bar icon.
 */
public final class ParseUtil {

    /** Id of the status-bar icon notification. */
    private static final int NOTIFICATION_ICON_ID = 3701;
    /**
     * Channel id used from API 26 on; creating a channel again with the same id updates the
     * existing one rather than adding another.
     */
    private static final String NOTIFICATION_CHANNEL = "noti_bar_icon";

    private ParseUtil() {
    }

    // ----------------------------------------------------------------------------------------
    // Text
    // ----------------------------------------------------------------------------------------

    public static String getText(EditText edit) {
        return edit.getText().toString();
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null and text of white space only. */
    public static boolean isBlank(String text) {
        // trim strips only characters at or below U+0020, so a text made of non-breaking spaces
        // does not count as blank.
        return text == null || text.trim().length() == 0;
    }

    /** Compares two texts; with nullIsEmpty a null text equals "". */
    public static boolean isEqual(String a, String b, boolean nullIsEmpty) {
        if (nullIsEmpty) {
            if (a == null) a = "";
            if (b == null) b = "";
        }
        // Without nullIsEmpty, two nulls are equal, but a null never equals a non-null text.
        return (a == null) ? (b == null) : a.equals(b);
    }

    /** The parts of text between separators, without empty parts. */
    public static ArrayList<String> split(String text, String separator) {
        final ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        // Runs while start is at most the length, so the part after the last separator is still
        // collected. Trace for "a,,b" with ",": it adds "a", skips the empty part between the
        // commas, adds "b", and then start reaches 5 and the loop ends.
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) end = text.length();
            // Equal end and start means two adjacent separators or a separator at an edge, which
            // produces no part.
            if (end > start) {
                parts.add(text.substring(start, end));
            }
            start = end + separator.length();
        }
        return parts;
    }

    public static int parseInt(String text, int dflt) {
        if (text == null) return dflt;
        try {
            // trim lets " 42 " parse. Overflow, a decimal point or any other text raises
            // NumberFormatException and yields dflt, e.g. "12a" gives dflt.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The text cut to max characters with the tail appended when it is longer. */
    public static String ellipsize(String text, int max, String tail) {
        // The result can reach max plus the tail's length in characters, e.g. ("abcdef", 3, "...")
        // gives "abc...". A null text comes back null.
        if (text == null || text.length() <= max) return text;
        return text.substring(0, max) + tail;
    }

    /** The text cut so that it and the tail fit width pixels in the paint. */
    public static String ellipsize(String text, TextPaint paint, int width, String tail) {
        if (text == null || paint.measureText(text) <= width) return text;
        // breakText counts the leading characters that fit in the width left after the tail.
        // Math.max keeps that width from going negative when the tail alone is wider, so the
        // result is then just the tail.
        int end = paint.breakText(text, true, Math.max(0, width - paint.measureText(tail)), null);
        return text.substring(0, end) + tail;
    }

    /**
     * Breaks the text into lines that fit width pixels, also at line feeds. The lines go into
     * out, followed by a null when there is room; the count is returned.
     */
    public static int splitLines(String text, TextPaint paint, int width, String[] out) {
        int count = 0;
        if (text != null) {
            // The limit -1 keeps empty paragraphs, including one after a trailing line feed, so
            // each of them becomes an empty line in out.
            for (String paragraph : text.split("\n", -1)) {
                int start = 0;
                do {
                    // Checked before every line, so a full array ends the split early, and no null
                    // marker is written then.
                    if (count == out.length) return count;
                    int n = paint.breakText(paragraph, start, paragraph.length(), true, width, null);
                    // When not even one character fits, one is taken anyway, so start always
                    // advances and the loop ends.
                    if (n <= 0) n = 1;
                    // Caps n at what remains; for an empty paragraph that is zero, which yields
                    // one empty line and ends its loop.
                    n = Math.min(n, paragraph.length() - start);
                    out[count++] = paragraph.substring(start, start + n);
                    start += n;
                } while (start < paragraph.length());
            }
        }
        // The null marks the end for callers that read out until they meet null.
        if (count < out.length) out[count] = null;
        return count;
    }

    /** Degrees with up to six decimals and no trailing zeros, e.g. 37.5665. */
    public static String formatDegrees(double degrees) {
        // US symbols force a dot as the decimal separator on every device locale; digits beyond
        // six decimals are rounded half-even.
        return new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US)).format(degrees);
    }

    /** Degrees as an integer of millionths, e.g. 37.5 gives 37500000. */
    public static int toE6(double degrees) {
        // Math.round on a double gives a long. The int cast holds for any latitude or longitude,
        // because 180 × 1E6 is far below Integer.MAX_VALUE.
        return (int) Math.round(degrees * 1E6);
    }

    /** Inserts the text at position, or at the end for -1, and moves the cursor after it. */
    public static void insertText(EditText edit, int position, String text) {
        final Editable editable = edit.getText();
        // Any out-of-range position falls back to the end, not just -1.
        if (position < 0 || position > editable.length()) position = editable.length();
        editable.insert(position, text);
        // e.g. inserting "ab" at 3 leaves the cursor at 5.
        edit.setSelection(position + text.length());
    }

    /** The number of days from start to end, both included; dates are {year, month, day}. */
    public static int daysBetween(int[] end, int[] start) {
        // Note the argument order: end comes first, start second.
        final Calendar from = Calendar.getInstance();
        // clear drops the current time of day and other fields, so both calendars sit at local
        // midnight of their dates.
        from.clear();
        // Months arrive 1 to 12 and Calendar counts from 0. The same day gives 1 and consecutive
        // days give 2. An end before start gives zero or less.
        from.set(start[0], start[1] - 1, start[2]);
        final Calendar to = Calendar.getInstance();
        to.clear();
        to.set(end[0], end[1] - 1, end[2]);
        // Rounding absorbs a daylight-saving hour.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0) + 1;
    }

    // ----------------------------------------------------------------------------------------
    // Keyboard
    // ----------------------------------------------------------------------------------------

    /** Hides the soft keyboard of the activity's window. */
    public static void hideKeyboard(Context context) {
        // Only an Activity has a window to take the token from; any other context is ignored.
        if (context instanceof Activity) {
            final View view = ((Activity) context).getWindow().getDecorView();
            // The decor view's token stands for the whole window, so the keyboard is hidden
            // whichever field opened it.
            inputManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, EditText edit) {
        // Flag 0 hides the keyboard even when it was shown explicitly.
        inputManager(activity).hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static void hideKeyboardForAll(Activity activity, EditText[] edits) {
        for (EditText edit : edits) {
            // Null entries are skipped. A focused field also loses its focus, besides having the
            // keyboard hidden.
            if (edit != null && edit.hasFocus()) {
                edit.clearFocus();
            }
            if (edit != null) {
                hideKeyboard(activity, edit);
            }
        }
    }

    public static void showKeyboard(Activity activity, EditText edit) {
        // The field takes focus first so the input method targets it. SHOW_IMPLICIT marks the
        // request as not made explicitly by the user.
        edit.requestFocus();
        inputManager(activity).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard of the activity and, for a given field, sets its text (null clears it).
     */
    public static void reset(Activity activity, EditText edit, String text) {
        if (edit != null) {
            edit.setText(text);
        }
        // The keyboard is hidden even when edit is null.
        hideKeyboard(activity);
    }

    private static InputMethodManager inputManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // ----------------------------------------------------------------------------------------
    // Closing
    // ----------------------------------------------------------------------------------------

    public static void closeCursor(Cursor cursor) {
        // The isClosed check makes a second call on the same cursor harmless.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeInput(InputStream in) {
        close(in);
    }

    public static void closeOutput(OutputStream out) {
        close(out);
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // A failed close is logged and swallowed, so a caller in a finally block needs no
                // try of its own.
                LogUtils.error(e);
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // System
    // ----------------------------------------------------------------------------------------

    /** Copies the text to the clipboard and shows the notice. */
    public static void copyToClipboard(Activity activity, String text, String notice) {
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever primary clip was there.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showToast(activity, notice, Gravity.CENTER);
    }

    public static void copyToClipboard(Activity activity, String text, int noticeId) {
        copyToClipboard(activity, text, activity.getString(noticeId));
    }

    /** Asks the launcher for a home-screen shortcut that opens the memo. */
    public static void createShortcut(Activity activity, String title, int memoId) {
        // Uses the same launch intent as the status-bar icon, with launch action 2, plus the
        // memo's id. ACTION_VIEW is set because ShortcutInfo rejects an intent without an action.
        final Intent intent = launchIntent(activity, 2);
        intent.putExtra("launch_load_memodbid", memoId);
        intent.setAction(Intent.ACTION_VIEW);
        // The id "memo_" plus the memo number gives each memo its own shortcut id, so pinning the
        // same memo again reuses that id.
        createShortcut(activity, "memo_" + memoId, title, intent);
    }

    /** Asks the launcher for a home-screen shortcut with the id and title that starts the intent. */
    public static void createShortcut(Activity activity, String id, String title, Intent intent) {
        int icon = activity.getApplicationInfo().icon;
        // Zero means the application has no icon resource, so a system default is used for the
        // shortcut.
        if (icon == 0) icon = android.R.drawable.sym_def_app_icon;
        // From API 26 on, the pin request goes through ShortcutManager, which asks the user to
        // confirm. Earlier versions broadcast the launcher's install intent.
        if (Build.VERSION.SDK_INT >= 26) {
            final ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
            final ShortcutInfo info = new ShortcutInfo.Builder(activity, id)
                    .setShortLabel(isEmpty(title) ? activity.getApplicationInfo().loadLabel(activity.getPackageManager()) : title)
                    .setIcon(Icon.createWithResource(activity, icon))
                    .setIntent(intent)
                    .build();
            // The null callback means the caller is never told whether the user accepted.
            manager.requestPinShortcut(info, null);
        } else {
            final Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // On the broadcast path the title is passed as given, even when empty.
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, icon));
            activity.sendBroadcast(install);
        }
    }

    /** Asks the running location tracker to start again, after the location settings changed. */
    public static void refreshGps() {
        LocationTracker.refreshActive();
    }

    /** Shows a lasting status-bar icon that opens the app with the given launch action. */
    public static void showNotificationIcon(Activity activity, int launchAction) {
        final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id doubles as request code. FLAG_UPDATE_CURRENT swaps the extras of an
        // existing pending intent, so a new launchAction takes effect. FLAG_IMMUTABLE is required
        // on recent Android versions.
        final PendingIntent content = PendingIntent.getActivity(activity, NOTIFICATION_ICON_ID,
                launchIntent(activity, launchAction), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Low importance shows the icon without sound; the app label names the channel in
            // system settings.
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, label, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(activity, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(activity);
        }
        int icon = activity.getApplicationInfo().icon;
        if (icon == 0) icon = android.R.drawable.ic_menu_edit;
        // setOngoing keeps the user from swiping the icon away. hideNotificationIcon removes it by
        // cancelling the same id.
        builder.setSmallIcon(icon)
                .setContentTitle(label)
                .setContentIntent(content)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ICON_ID, builder.build());
    }

    public static void hideNotificationIcon(Activity activity) {
        final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ICON_ID);
    }

    /** The launcher screen of this app with a launch action, as the main screen reads it. */
    private static Intent launchIntent(Context context, int launchAction) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets the intent start from a pending intent or broadcast outside any task.
        // CLEAR_TOP brings an existing main screen forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("launch_action", launchAction);
        return intent;
    }
}
