/*
 * Scroll step that only ever moves down.
 */
package com.valdarex.controller.memo;

import android.view.View;

import com.valdarex.view.control.view.CkyLockableScrollView;

/**
 * Scrolls the memo down just far enough for the bottom of the target view to show.
 */
final class ScrollToBottom extends ScrollToTop {

    ScrollToBottom(AmznMemoActivity activity, View target) {
        super(activity, target);
    }

    @Override
    public void run() {
        CkyLockableScrollView scrollView = activity.scrollView;
        int y = targetRect().bottom - scrollView.getHeight();
        // Example: a bottom of 1500 with a view 1000 high gives y = 500; from scroll 300 it
        // scrolls to 500, and from 600 it stays where it is.
        if (y > scrollView.getScrollY()) {
            scrollView.smoothScrollTo(0, y);
        }
    }
}
