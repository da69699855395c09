/*
 * Callback for AmznMemoLevelView: consulted before each tap change, told the new level afterwards.
 */
package com.valdarex.view.note.ui;

import app.common.core.data.memo.Memo;

public interface PriorityChangeListener {
	public boolean canChange();
	public void onPriorityChanged(Memo memo, int priority);
}
