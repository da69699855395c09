/*
 * Records when the last unlock was granted and answers whether the five-minute window, measured on
 * the boot-time clock, is still open.
 */
package app.core.base.env;

import android.os.SystemClock;

/**
 * The unlock that a verified passcode grants: for a few minutes the locked screens open
 * without asking again.
 */
public final class LockSession {

    private static final long UNLOCK_MILLIS = 5 * 60 * 1000;

    private static long unlockedAt;
    private static boolean unlocked;

    private LockSession() {
    }

    public static void grantTemporaryUnlock() {
        unlockedAt = SystemClock.elapsedRealtime();
        unlocked = true;
    }

    public static boolean isUnlocked() {
        // The flag is needed because unlockedAt starts at 0, and soon after boot the elapsed time
        // would otherwise fall inside the window with no unlock given.
        return unlocked && SystemClock.elapsedRealtime() - unlockedAt < UNLOCK_MILLIS;
    }
}
