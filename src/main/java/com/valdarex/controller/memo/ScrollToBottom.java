package com.valdarex.controller.memo;

import android.graphics.Rect;
import android.view.View;

import com.valdarex.view.control.view.CkyLockableScrollView;

/**
 * Scrolls the memo down just far enough for the bottom of the target view to show.
 */
final class ScrollToBottom implements Runnable {
    private final AmznMemoActivity activity;
    private final View target;

    ScrollToBottom(AmznMemoActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        CkyLockableScrollView scrollView = activity.scrollView;
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        scrollView.offsetDescendantRectToMyCoords(target, rect);
        int y = rect.bottom - scrollView.getHeight();
        if (y > scrollView.getScrollY()) {
            scrollView.smoothScrollTo(0, y);
        }
    }
}
