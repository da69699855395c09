/*
 * Runnable that scrolls the editor's scroll view so a target view comes to its top; ScrollToBottom
 * reuses the same target rectangle.
 */
package com.valdarex.controller.memo;

import android.graphics.Rect;
import android.view.View;

/**
 * Scrolls the memo so that the target view starts at the top of the screen.
 */
class ScrollToTop implements Runnable {
    final AmznMemoActivity activity;
    private final View target;

    ScrollToTop(AmznMemoActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, targetRect().top);
    }

    /** The target's bounds in the scroll view's coordinates. */
    final Rect targetRect() {
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        // getDrawingRect gives the target's own bounds, and offsetDescendantRectToMyCoords shifts
        // them into the scroll view's coordinates, which smoothScrollTo expects. The target must
        // be inside the scroll view, or this call throws.
        activity.scrollView.offsetDescendantRectToMyCoords(target, rect);
        return rect;
    }
}
