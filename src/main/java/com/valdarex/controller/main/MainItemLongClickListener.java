/*
 * Long-pressing a position with a non-null activity row opens the memo list with that memo and
 * consumes the event. Otherwise it returns false, leaving the press unconsumed.
 */
package com.valdarex.controller.main;

import android.view.View;
import android.widget.AdapterView;

import app.core.lib.list.model.row.ListRow;

import com.valdarex.controller.list.AmznMemoListActivity;

class MainItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final AmznMainActivity activity;
	
	MainItemLongClickListener(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final ListRow clickedMemo = activity.getRowAt(position);
		if (clickedMemo != null) {
			activity.navigating = true;
			AmznMemoListActivity.startWithMemo(activity, 2, clickedMemo);
			return true;
		}
		return false;
	}
}
