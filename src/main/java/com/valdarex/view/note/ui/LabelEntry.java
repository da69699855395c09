/*
 * Mutable holder grouping a resource id, a label string and a level value.
 */
package com.valdarex.view.note.ui;

final class LabelEntry {
	public int resId;
	public String label;
	public int level;

	public LabelEntry(final int resId, final String label, final int level) {
		this.resId = resId;
		this.label = label;
		this.level = level;
	}
}
