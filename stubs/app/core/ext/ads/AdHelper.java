/*
 * Stands in for the advertising SDK banner, which cannot be had here: it shows no ad and
 * leaves no room for one.
 */
package app.core.ext.ads;

import android.app.Activity;
import android.view.View;

public final class AdHelper {

    private AdHelper() {
    }

    /** Hides the banner container with the given view id. */
    public static void showBanner(Activity activity, int containerId) {
        final View container = activity.findViewById(containerId);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
