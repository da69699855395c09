/*
 * Keeps the passcode hash in a numbered settings slot and reads it back as unsigned values;
 * whether a passcode exists depends only on whether that slot holds bytes. The singleton carries
 * no state, so getInstance works as a presence check. isVerified reads the boolean that the
 * passcode screen returns.
 */
package app.core.base.data.security.passcode;

import android.content.Intent;

import app.lib.core.Prefs;

/**
 * The app passcode. Only its hash is kept (the passcode screen makes it), in slot 2 of the
 * indexed settings; no hash means no passcode. Locked memos and groups open with the same
 * passcode, so their lock codes are the passcode's.
 */
public final class PasscodeData {

    /** Result extra of the passcode screen: true when the passcode was entered or set. */
    public static final String EXTRA_VERIFIED = "643228150183";

    private static final int SLOT = 2;
    private static final PasscodeData instance = new PasscodeData();

    private PasscodeData() {
    }

    /** The passcode store, or null when no passcode is set. */
    public static PasscodeData getInstance() {
        return getPasscode() != null ? instance : null;
    }

    /** The passcode hash, each byte as an int 0..255, or null when none is set. */
    public static int[] getPasscode() {
        byte[] hash = Prefs.getIndexedBytes(SLOT, null);
        if (hash == null) {
            return null;
        }
        int[] codes = new int[hash.length];
        for (int i = 0; i < hash.length; i++) {
            // Masking undoes Java's signed bytes: a stored byte -1 becomes 255, so every entry
            // lands in 0..255.
            codes[i] = hash[i] & 0xff;
        }
        return codes;
    }

    /** Stores the passcode hash; null removes the passcode. */
    public static void setPasscode(byte[] hash) {
        Prefs.putIndexedBytes(SLOT, hash);
    }

    /** True when the passcode screen's result says the passcode was entered or set. */
    public static boolean isVerified(Intent data) {
        // A null intent, as a cancelled screen may give, counts as not verified, and so does a
        // missing extra.
        return data != null && data.getBooleanExtra(EXTRA_VERIFIED, false);
    }
}
