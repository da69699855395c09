/*
 * Handles picks from the table's list dialog by position: 0 opens text input, 1 clears content and
 * 2 selects, each for the view's pressed item, while 3 opens the text style dialog with argument
 * 1; other positions do nothing.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Menu click listener for table items.
 */
class TableMenuListener implements MaterialDialog.ListCallback
{
    final AmznTableMemoView memoView;

    TableMenuListener(AmznTableMemoView view)
    {
        this.memoView = view;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int menuItemId, CharSequence charSequence)
    {
        // The value is the picked item's position in the list, so the dialog's item order must
        // match these cases.
        switch (menuItemId) {
            case 0:
                memoView.showTextInputDialog(memoView.pressedItem);
                break;
            case 1:
                memoView.clearItemContent(memoView.pressedItem);
                break;
            case 2:
                memoView.selectItem(memoView.pressedItem);
                break;
            case 3:
                memoView.showTextStyleDialog(1);
                break;
        }
    }
}
