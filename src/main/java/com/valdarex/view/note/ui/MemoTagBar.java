/*
 * Drives the memo editor's tag bar. It keeps the tag names shown and writes them as one line of
 * hashtags, shows the pinned address, and hides the pin or the whole bar. Clicks on the pin and
 * the two tag buttons go straight to the activity.
 */
package com.valdarex.view.note.ui;

import android.view.View;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.Memo;

import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.ArrayList;

/**
 * The editor's tag bar: the memo's tags, the pinned location, and the tag list and add buttons,
 * whose clicks go to the editor.
 */
public final class MemoTagBar {
	private final View bar;
	private final TextView tagText;
	private final View pinIcon;
	private final TextView pinText;
	/**
	 * Holds the names in the order added, with no duplicates; the text view is always rebuilt from
	 * this list.
	 */
	private final ArrayList<String> tags = new ArrayList<String>();
	private Memo memo;

	public MemoTagBar(final AmznMemoActivity activity, final Memo memo) {
		this.memo = memo;
		bar = activity.findViewById(R.id.lytTagBar);
		tagText = activity.findViewById(R.id.txtTagList);
		pinIcon = activity.findViewById(R.id.imgPinPoint);
		pinText = activity.findViewById(R.id.txtPinPoint);
		// The activity receives all four clicks, and each one arrives with its own view id.
		pinIcon.setOnClickListener(activity);
		pinText.setOnClickListener(activity);
		activity.findViewById(R.id.btnTagList).setOnClickListener(activity);
		activity.findViewById(R.id.btnTagAdd).setOnClickListener(activity);
	}

	public void setMemo(final Memo memo) {
		this.memo = memo;
	}

	public void clearTags() {
		tags.clear();
		refresh();
	}

	/** A name already shown is not added twice. */
	public void addTag(final String name) {
		// contains compares with equals, so names that differ only in case are both kept.
		if (!tags.contains(name)) {
			tags.add(name);
			refresh();
		}
	}

	public void refresh() {
		final StringBuilder sb = new StringBuilder();
		for (String name : tags) {
			// Tags are joined by single spaces, each after '#': home and work give "#home #work",
			// and no tags give empty text.
			if (sb.length() > 0) sb.append(' ');
			sb.append('#').append(name);
		}
		tagText.setText(sb);
	}

	public void setLocation(final String address) {
		pinText.setText(address);
	}

	public void setPinpointVisible(final boolean visible) {
		pinIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		pinText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setVisible(final boolean visible) {
		bar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
