/*
 * On each global layout pass, guesses whether the soft keyboard is open and sets the activity's
 * search focus from that.
 */
package com.valdarex.controller.main;

import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AmznMainActivity activity;

    KeyboardVisibilityListener(final AmznMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        final int heightDiff = activity.contentRoot.getRootView().getHeight() - activity.contentRoot.getHeight();
        final int statusBarHeight = activity.getWindow().findViewById(android.R.id.content).getTop();
        // An open keyboard shrinks the content root, so the gap grows; e.g. a gap of 820 pixels
        // exceeds a 72-pixel top offset and gives true.
        activity.setSearchFocus(heightDiff > statusBarHeight);
    }
}
