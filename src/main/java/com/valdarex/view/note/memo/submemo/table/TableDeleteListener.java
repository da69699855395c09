package com.valdarex.view.note.memo.submemo.table;

import android.content.DialogInterface;

/**
 * Click listener for a confirmation dialog; acts on the positive button only.
 */
class TableDeleteListener implements DialogInterface.OnClickListener
{
    final AmznTableMemoView memoView;

    TableDeleteListener(AmznTableMemoView view)
    {
        this.memoView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Negative and neutral buttons do nothing, so the overlay is dismissed only when the
        // positive button is pressed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            memoView.removeFromMemo();
        }
    }
}
