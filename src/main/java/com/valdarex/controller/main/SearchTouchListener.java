/*
 * Acts only at the start of a touch. On the search field it shows the cursor and hides the grid
 * menu. On any other view it clears the search focus flag, hides the cursor and dismisses the
 * keyboard.
 */
package com.valdarex.controller.main;

import android.view.MotionEvent;
import android.view.View;

import app.res.ViewIds;

import app.core.util.ParseUtil;

class SearchTouchListener implements View.OnTouchListener {
    private final AmznMainActivity activity;

    SearchTouchListener(final AmznMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == ViewIds.edtSearch) {
                activity.searchEdit.setCursorVisible(true);
                activity.setGridMenuVisibility(View.GONE);
            } else {
                activity.searchFocused = false;
                activity.searchEdit.setCursorVisible(false);
                ParseUtil.hideKeyboard(activity, activity.searchEdit);
            }
        }
        // Never consumes the event, so the touched view still handles the touch as usual.
        return false;
    }
}
