/*
 * Moves the editor over to the memo now selected. It clears the old items and views, reloads the
 * memo data, rebuilds the header, title, tags, location, menu, items and background, and then
 * hides the progress overlay.
 */
package com.valdarex.controller.memo;

import app.common.core.data.memo.Memo;
import app.lib.ui.widget.dialog.ProgressOverlay;

/**
 * Shows the memo loaded for the previous or next button in place of the current one. The views
 * are rebuilt on the UI thread.
 */
final class LoadThread extends Thread {
    private final AmznMemoActivity activity;
    private boolean onUiThread;

    LoadThread(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The first run happens on this thread and only reposts the same object to the UI thread;
        // the flag makes the second run do the real work.
        if (!onUiThread) {
            onUiThread = true;
            activity.runOnUiThread(this);
            return;
        }
        // The old memo is kept so it can be released afterwards, but only when initMemoData has
        // replaced it with a different object.
        Memo previous = activity.memo;
        activity.clearItems();
        activity.contentLayout.removeAllViews();
        activity.initMemoData();
        if (previous != activity.memo) {
            previous.release();
        }
        activity.location = null;
        activity.tagBar.setPinpointVisible(false);
        activity.initHeader();
        activity.titleBar.setTitle(activity.memo.getDisplayTitle());
        activity.initTags();
        activity.restoreLocation();
        activity.initOptionMenu();
        activity.loadItems();
        activity.updateBackground();
        ProgressOverlay.hide();
    }
}
