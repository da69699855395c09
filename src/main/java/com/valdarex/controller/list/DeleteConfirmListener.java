/*
 * Handles the answer to the list's delete confirmation. Only the positive button deletes the
 * selected memos, through the activity of the shared click listener; any other button leaves the
 * selection as it was.
 */
package com.valdarex.controller.list;

import android.content.DialogInterface;

/**
 * Deletes the selected memos once the delete confirmation is accepted.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MemoListClickListener listener;

	DeleteConfirmListener(MemoListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.activity.deleteSelected();
		}
	}
}
