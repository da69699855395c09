/*
 * Creates empty RelativeLayouts for views built in code, optionally with an id and a background
 * resource; a zero value skips either setting.
 */
package app.base.util.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Builds the plain layouts that views assemble in code.
 */
public final class ViewLoader {

    private ViewLoader() {
    }

    /** An empty RelativeLayout with the given view id (0 for none). */
    public static RelativeLayout createLayout(Context context, int id) {
        final RelativeLayout layout = new RelativeLayout(context);
        // Id 0 is skipped, so the layout keeps View.NO_ID instead of being given 0 as its id.
        if (id != 0) {
            layout.setId(id);
        }
        return layout;
    }

    /** An empty RelativeLayout with a background drawable and the given view id (0 for none). */
    public static RelativeLayout createBackgroundLayout(Context context, int drawableId, int id) {
        final RelativeLayout layout = createLayout(context, id);
        if (drawableId != 0) {
            layout.setBackgroundResource(drawableId);
        }
        return layout;
    }
}
