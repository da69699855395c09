/*
 * Passes list positions 0 and 1 to showTextStyleDialog as the style target and ignores every other
 * selection.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ColumnOptionCallback implements MaterialDialog.ListCallback
{
	final AmznTableMemoView memoView;

	ColumnOptionCallback(AmznTableMemoView memoView)
	{
		this.memoView = memoView;
	}

	@Override
	public void onSelection(MaterialDialog mdialog, View itemView, int position, CharSequence text)
	{
		if (position == 0 || position == 1)
		{
			memoView.showTextStyleDialog(position);
		}
	}
}
