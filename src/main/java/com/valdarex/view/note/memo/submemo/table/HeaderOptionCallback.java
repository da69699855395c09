/*
 * Maps header menu positions 0 to 2 to editing, clearing or selecting the view's pressedItem.
 * Position 3 opens the style dialog with target 0, and other positions do nothing.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class HeaderOptionCallback implements MaterialDialog.ListCallback
{
	final AmznTableMemoView memoView;

	HeaderOptionCallback(AmznTableMemoView memoView)
	{
		this.memoView = memoView;
	}

	@Override
	public void onSelection(MaterialDialog mdialog, View itemView, int position, CharSequence text)
	{
		switch (position)
		{
			case 0 :
				memoView.showTextInputDialog(memoView.pressedItem);
				break;

			case 1 :
				memoView.clearItemContent(memoView.pressedItem);
				break;

			case 2 :
				memoView.selectItem(memoView.pressedItem);
				break;

			case 3 :
				memoView.showTextStyleDialog(0);
				break;
		}
	}
}
