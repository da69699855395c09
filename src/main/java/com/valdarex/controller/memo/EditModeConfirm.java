/*
 * Positive handler for the edit mode question; it carries the action that asked for edit mode.
 */
package com.valdarex.controller.memo;

import android.content.DialogInterface;

import app.common.R;

/**
 * The user agreed to edit: edit mode is turned on, the pending action runs (1 add menu, 2 tag
 * selection, 3 tag input) and the caller's listener is told.
 */
final class EditModeConfirm implements DialogInterface.OnClickListener {
    private final AmznMemoActivity activity;
    private final DialogInterface.OnClickListener listener;
    private final int action;

    EditModeConfirm(AmznMemoActivity activity, DialogInterface.OnClickListener listener, int action) {
        this.activity = activity;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Edit mode is switched on first, so the menu, tag list or tag input opens on a memo that
        // can be edited; any action other than 1, 2 or 3 only switches the mode.
        activity.setEditMode(true, true);
        if (action == 1) {
            activity.optionMenu.showSubmemoMenu();
        }
        else if (action == 2) {
            activity.showTagSelect();
        }
        else if (action == 3) {
            activity.onTagClick(R.id.btnTagAdd);
        }
        // The caller's listener runs last, after the action, and may be null.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
