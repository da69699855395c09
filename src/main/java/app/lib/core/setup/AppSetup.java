/*
 * Hands one context to each shared helper in turn, and each keeps what it needs in static state.
 * Repeated calls are tolerated: Prefs keeps its first store, while LogUtils and Permissions
 * recompute their flags.
 */
package app.lib.core.setup;

import android.content.Context;

import app.core.util.DrawableLoader;
import app.core.util.LogUtils;
import app.lib.core.Prefs;
import app.lib.core.device.Permissions;
import core.app.common.display.DensityUtils;

/**
 * Gives the shared helpers the application context, so they work before any screen has set
 * them up. The application calls this first; a screen that may start in a fresh process calls
 * it again, which does no harm.
 */
public final class AppSetup {

    private AppSetup() {
    }

    public static void init(Context context) {
        DrawableLoader.bind(context);
        DensityUtils.init(context);
        Prefs.init(context);
        LogUtils.init(context);
        // Prefs is ready before Permissions, whose isExitConfirmRequired reads from it.
        Permissions.init(context);
    }
}
