package com.valdarex.controller.memo;

import android.graphics.Rect;
import android.view.View;

import com.valdarex.view.control.view.CkyLockableScrollView;

/**
 * Scrolls the memo so that the target view starts at the top of the screen.
 */
final class ScrollToTop implements Runnable {
    private final AmznMemoActivity activity;
    private final View target;

    ScrollToTop(AmznMemoActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        CkyLockableScrollView scrollView = activity.scrollView;
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        scrollView.offsetDescendantRectToMyCoords(target, rect);
        scrollView.smoothScrollTo(0, rect.top);
    }
}
