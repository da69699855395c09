package com.valdarex.controller.list;

import android.content.DialogInterface;

/**
 * Deletes the selected memos once the delete confirmation is accepted.
 */
class DeleteConfirmRunnable implements DialogInterface.OnClickListener {

	final MemoListClickListener listener;

	DeleteConfirmRunnable(MemoListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.activity.deleteSelected();
		}
	}
}
