/*
 * Timer task that carries out the action stored in the editor's gateAction.
 */
package com.valdarex.controller.memo;

import java.util.TimerTask;

/**
 * Continues, after the passcode screen, with what was asked before it: 2 opens the memo the
 * navigator moved to, 3 shares the memo, 1 (a start action) opens the add menu. The timer runs
 * this on its own thread, so the work is passed on to the UI thread.
 */
final class ReopenTask extends TimerTask {
    private final AmznMemoActivity activity;
    private boolean onUiThread;

    ReopenTask(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The first run only reposts this task to the UI thread; the flag makes the second run do
        // the work.
        if (!onUiThread) {
            onUiThread = true;
            activity.runOnUiThread(this);
            return;
        }
        int action = activity.gateAction;
        // gateAction is reset before acting, so a later run finds 0 and does nothing; values other
        // than 1, 2 and 3 are also dropped.
        activity.gateAction = 0;
        if (action == 2) {
            activity.openAdjacentMemo(activity.navigator.getCurrentId(), false);
        }
        else if (action == 3) {
            activity.shareMemo();
        }
        else if (action == 1) {
            activity.optionMenu.showSubmemoMenu();
        }
    }
}
