/*
 * Builds a search strip in code: a single-line edit field and three icon buttons. attach lays it
 * over the top of a FrameLayout and dismiss takes it off again. The IME search action goes to
 * EditorActionHandler, which is given this bar. doSearch sends searchText to the listener, and
 * each button sends its view id.
 */
package com.valdarex.view.note.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.util.ParseUtil;
import app.common.R;

/**
 * The search bar laid over the top of the memo editor. The search key hands the typed text to the
 * listener's onTextSet; the previous, next and close buttons give their view ids to onNumberSet.
 */
public final class SearchBar implements View.OnClickListener {
	/**
	 * This field is package-visible and not assigned in this class. doSearch sends whatever it
	 * holds, which is null until something sets it.
	 */
	String searchText;
	EditText searchEdit;

	private final Activity activity;
	private final ValueListener listener;
	private final LinearLayout bar;

	public SearchBar(final Activity activity, final ValueListener listener) {
		this.activity = activity;
		this.listener = listener;
		bar = new LinearLayout(activity);
		bar.setBackgroundColor(Color.WHITE);
		bar.setGravity(Gravity.CENTER_VERTICAL);

		searchEdit = new EditText(activity);
		searchEdit.setSingleLine(true);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new EditorActionHandler(this));
		// Width 0 with weight 1 lets the field take all the space the buttons leave.
		bar.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		addButton(R.id.imgSearchPrev, android.R.drawable.ic_media_previous);
		addButton(R.id.imgSearchNext, android.R.drawable.ic_media_next);
		addButton(R.id.imgSearchClose, android.R.drawable.ic_menu_close_clear_cancel);
	}

	private void addButton(final int viewId, final int iconId) {
		final ImageView button = new ImageView(activity);
		button.setId(viewId);
		button.setImageResource(iconId);
		button.setOnClickListener(this);
		bar.addView(button);
	}

	public void attach(final FrameLayout parent) {
		parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		// The keyboard opens for the field as soon as the bar is placed.
		ParseUtil.showKeyboard(activity, searchEdit);
	}

	public EditText getEditText() {
		return searchEdit;
	}

	public void dismiss() {
		final ViewGroup parent = (ViewGroup)bar.getParent();
		// Does nothing when the bar has no parent, so a second call changes nothing.
		if (parent != null) parent.removeView(bar);
	}

	void doSearch() {
		listener.onTextSet(searchText);
	}

	@Override
	public void onClick(final View view) {
		// The listener tells the buttons apart by imgSearchPrev, imgSearchNext and imgSearchClose.
		listener.onNumberSet(view.getId());
	}
}
