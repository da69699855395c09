/*
 * Converts between dp and pixels and records the screen size. All of it comes from one shared
 * DisplayMetrics, which init replaces with the context's metrics.
 */
package core.app.common.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversions and the screen size. Until init gives the app's display metrics the
 * system metrics are used, so the static initialisers that convert sizes work before init.
 */
public final class DensityUtils {

    public static boolean initialized;
    /** One dp in whole pixels, at least 1. */
    public static int unitPx;
    public static int screenWidth;
    public static int screenHeight;

    private static DisplayMetrics metrics;

    static {
        setMetrics(Resources.getSystem().getDisplayMetrics());
    }

    private DensityUtils() {
    }

    public static void init(Context context) {
        setMetrics(context.getResources().getDisplayMetrics());
        initialized = true;
    }

    /**
     * Every derived value is recomputed here, so after init, unitPx and the screen size follow the
     * new metrics.
     */
    private static void setMetrics(DisplayMetrics displayMetrics) {
        metrics = displayMetrics;
        // A density below 0.5 would round 1 dp down to 0 pixels; the floor keeps unitPx at 1.
        unitPx = Math.max(1, dpToPx(1.0f));
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25 + 0.5, which casts to 26.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static float pxToDp(float px) {
        return px / metrics.density;
    }
}
