/*
 * Static facade over one private SharedPreferences file, opened once by init and shared by every
 * accessor. Each accessor dereferences the store, so init must run first. Most writes use commit,
 * which writes synchronously before returning. logEvent, and the Apply variants when apply is set,
 * hand the write to apply instead. Indexed settings build their keys from a fixed prefix plus the
 * number, and byte settings add a suffix as well.
 */
package app.lib.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The app's settings, one SharedPreferences store. Values are read and written by key; the
 * numbered settings (getSetting, putIndexedInt, getIndexedBytes) live in the same store under
 * keys of their own.
 */
public final class Prefs {

    private static final String FILE_NAME = "app_prefs";
    private static final String INDEX_PREFIX = "setting_";

    private static SharedPreferences prefs;

    private Prefs() {
    }

    public static void init(Context context) {
        if (prefs == null) {
            // The application context keeps the static field from holding a screen. A later call
            // keeps the store opened first.
            prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key, int dflt) {
        return prefs.getInt(key, dflt);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /** Writes in the background when apply is set, else at once. */
    public static void putIntApply(String key, int value, boolean apply) {
        save(prefs.edit().putInt(key, value), apply);
    }

    public static String getString(String key, String dflt) {
        return prefs.getString(key, dflt);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** Writes in the background when apply is set, else at once; null removes the key. */
    public static void setStringApply(String key, String value, boolean apply) {
        save(prefs.edit().putString(key, value), apply);
    }

    public static boolean getBoolean(String key, boolean dflt) {
        return prefs.getBoolean(key, dflt);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /** Records the last value of a user action under its key. */
    public static void logEvent(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** A numbered int setting. */
    public static int getSetting(int index, int dflt) {
        // e.g. index 1 reads the key "setting_1".
        return prefs.getInt(INDEX_PREFIX + index, dflt);
    }

    public static void putIndexedInt(int index, int value) {
        prefs.edit().putInt(INDEX_PREFIX + index, value).commit();
    }

    /** A numbered byte setting, kept as Base64 text. */
    public static byte[] getIndexedBytes(int index, byte[] dflt) {
        // Bytes use their own key, e.g. "setting_1_bytes", so the int and the bytes of one number
        // can coexist.
        final String text = prefs.getString(INDEX_PREFIX + index + "_bytes", null);
        // NO_WRAP matches the encoding in putIndexedBytes. Text that is not valid Base64 makes
        // decode throw IllegalArgumentException.
        return (text != null) ? Base64.decode(text, Base64.NO_WRAP) : dflt;
    }

    /** Stores bytes under a number; null removes them. */
    public static void putIndexedBytes(int index, byte[] value) {
        prefs.edit().putString(INDEX_PREFIX + index + "_bytes",
                (value != null) ? Base64.encodeToString(value, Base64.NO_WRAP) : null).commit();
    }

    /** Removes every setting. */
    public static void clear() {
        // The indexed settings are removed too, since they live in the same file.
        prefs.edit().clear().commit();
    }

    private static void save(SharedPreferences.Editor editor, boolean apply) {
        // apply returns at once and writes in the background. commit writes before returning, and
        // its success result is ignored here.
        if (apply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
