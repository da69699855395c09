/*
 * Runs whenever an option dialog goes away, whether by a button or by cancelling. It redraws the
 * view, group and sort icons through the shared click listener.
 */
package com.valdarex.controller.list;

import android.content.DialogInterface;

/**
 * When an option dialog closes, the bar's icons follow the list's modes again.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

	final MemoListClickListener listener;

	DialogDismissListener(MemoListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.refreshViewIcon();
		listener.refreshGroupIcon();
		listener.refreshSortIcon();
	}
}
