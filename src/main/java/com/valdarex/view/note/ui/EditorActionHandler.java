/*
 * Runs a search when the keyboard's search action fires, copying the edit field's text into
 * SearchBar.searchText before doSearch reads it.
 */
package com.valdarex.view.note.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.core.util.ParseUtil;

class EditorActionHandler implements TextView.OnEditorActionListener {
	final SearchBar owner;

	EditorActionHandler(SearchBar owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.searchText = ParseUtil.getText(owner.searchEdit);
			owner.doSearch();
		}
		return false;
	}
}
