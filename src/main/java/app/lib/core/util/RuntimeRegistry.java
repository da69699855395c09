/*
 * A static slot holding the Session registered most recently. register overwrites the slot, so
 * only the latest run is kept.
 */
package app.lib.core.util;

import android.os.SystemClock;

/**
 * Knows the run of the screen that started last: each screen holds a Session, begins it when it
 * is created and registers it here.
 */
public final class RuntimeRegistry {

    /** One run of a screen. */
    public static final class Session {

        private long startTime;

        /** Marks the start of the run. */
        public void begin() {
            // elapsedRealtime counts from boot, including deep sleep, so the start time does not
            // jump when the wall clock is changed.
            startTime = SystemClock.elapsedRealtime();
        }
    }

    private static Session current;

    private RuntimeRegistry() {
    }

    public static void register(Session session) {
        // The previously registered session is dropped from the slot.
        current = session;
    }
}
