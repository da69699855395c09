/*
 * Clears row contents, column values or both on the view's model for positions 0 to 2. It then
 * refreshes the table for every position, including positions that matched no case.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class RowOptionCallback implements MaterialDialog.ListCallback
{
	final AmznTableMemoView memoView;

	RowOptionCallback(AmznTableMemoView memoView)
	{
		this.memoView = memoView;
	}

	@Override
	public void onSelection(MaterialDialog mdialog, View itemView, int position, CharSequence text)
	{
		switch (position)
		{
			case 0 :
				memoView.model.clearContents();
				break;

			case 1 :
				memoView.model.clearColumnValues();
				break;

			case 2 :
				memoView.model.clearColumnValues();
				memoView.model.clearContents();
				break;
		}
		memoView.refreshTable(false);
	}
}
