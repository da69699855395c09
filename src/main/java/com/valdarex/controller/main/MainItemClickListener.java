/*
 * Opens a memo when a content row with an attached row is tapped, first making the activity's
 * memos the navigator's current list. Group title rows do nothing.
 */
package com.valdarex.controller.main;

import android.view.View;
import android.widget.AdapterView;

import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.ItemStore;
import app.core.lib.list.model.row.ListRow;
import app.common.core.data.store.MemoNavigator;

import com.valdarex.controller.list.AmznMemoListActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

class MainItemClickListener implements AdapterView.OnItemClickListener {
	
	final AmznMainActivity activity;
	
	MainItemClickListener(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ItemStore item = (ItemStore) activity.rows.get(position);
		final boolean isGroup = item.isTitle;
		final ListRow memo = isGroup ? null : ((ContentItem) item).row;
		// memo is null both for title rows and for content items without a row.
		if (memo != null) {
			MemoNavigator.getInstance().setCurrent(activity.memos, memo);
			AmznMemoActivity.openMemoById(activity, memo.id);
		} else if (!isGroup) {
			final ContentItem contentItem = (ContentItem) item;
			// Among content items without a row, only kind 1 opens the memo list with argument 2,
			// and navigating is set before the start.
			if (contentItem.isKind(1)) {
				activity.navigating = true;
				AmznMemoListActivity.start(activity, 2);
			}
		}
	}
}
