/*
 * Writes text from the input dialog into the column header or cell being edited, paints it into
 * the table's buffer and marks the table data changed.
 */
package com.valdarex.view.note.memo.submemo.table;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Puts the entered text into the header or cell being edited and redraws it.
 */
class TableTextInputCallback implements MaterialDialog.InputCallback
{
    final AmznTableMemoView memoView;

    TableTextInputCallback(AmznTableMemoView view)
    {
        this.memoView = view;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input)
    {
        // A header being edited takes precedence over a cell. With neither set, the view is still
        // redrawn and marked modified.
        if (memoView.editColumn != null) {
            memoView.editColumn.setTitle(input.toString());
            memoView.editColumn.draw(memoView.bufferCanvas);
        }
        else if (memoView.editCell != null) {
            memoView.editCell.setText(input.toString());
            memoView.editCell.draw(memoView.bufferCanvas);
        }
        memoView.invalidate();
        memoView.dataHolder.setModified(true);
    }
}
