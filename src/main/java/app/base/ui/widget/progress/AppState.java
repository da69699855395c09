/*
 * Static fields shared by all screens; lastBackTime is the only one.
 */
package app.base.ui.widget.progress;

/**
 * App-wide state kept across screens.
 */
public final class AppState {

    /** When back was last pressed, in System.currentTimeMillis() time; 0 before the first. */
    public static long lastBackTime;

    private AppState() {
    }
}
