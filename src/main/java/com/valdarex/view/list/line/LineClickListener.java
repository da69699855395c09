/*
 * Callback contract through which a list line reports a tap or long press on one row and its
 * index.
 */
package com.valdarex.view.list.line;

import app.core.lib.list.model.row.ListRow;

/**
 * 一行的点击监听器
 */
public interface LineClickListener {
    void onItemClick(AmznListContentLineView onClickedLineView, ListRow itemClicked, int index);

    void onItemLongClick(AmznListContentLineView pressedLineView, ListRow longClickedItem, int index);
}
