/*
 * Receives KbdBar clicks: every view id, plus action 0 close or 1 add.
 */
package com.valdarex.view.note.ui;

public interface KbdBarListener {
	void onButtonClick(int viewId);
	void onToolbarAction(int action);
}
