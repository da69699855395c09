/*
 * Starts the launcher activity as Android would and prints a text outline of the main screen to
 * standard output. It also asserts that the recent-memos list exists and prints its row count.
 * Nothing else is checked, so the test passes whenever the screen builds and the list is there.
 */
package com.valdarex;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.controller.main.AmznMainLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.res.ViewIds;

/**
 * The app's host: starts the launcher activity as Android would and prints what the main screen
 * shows (README: mvn -q test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launcherShowsTheMainScreen() {
        AmznMainLauncherActivity activity = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        // Runs the work the launcher posted during setup, so the printed screen and the row count
        // reflect it.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getString(app.res.StringIds2.app_name) + ": main screen");
        print(root, "");
        ListView recent = (ListView) activity.findViewById(ViewIds.lstRecentMemos);
        assertNotNull(recent);
        System.out.println("== recent memos: " + recent.getAdapter().getCount() + " rows");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped, along with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no positive id print without a name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + name + " \"" + text.getText() + "\""
                    + (text.length() == 0 && text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        } else if (view instanceof ImageView && name.length() > 0) {
            System.out.println(indent + name + " [" + (view.getContentDescription() != null ? view.getContentDescription() : "image") + "]");
        }
        // ListView children are not walked, because only the row count is printed for the list.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
