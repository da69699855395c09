/*
 * Callback pair receiving either a new number value or a new text value.
 */
package com.valdarex.view.note.ui;

public interface ValueListener {
	void onNumberSet(int newNumValue);
	void onTextSet(String newStrValue);
}
