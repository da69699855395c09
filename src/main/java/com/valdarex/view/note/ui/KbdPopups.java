/*
 * Builds a one-row, sideways-scrolling strip of choices and adds it at the bottom of the given
 * parent, above the keyboard bar's height. Only one strip exists at a time: each show method calls
 * open, which removes the current strip, then fills a fresh row and attaches it last. A tap
 * removes the strip and passes the item's index, offset by the caller's base, to the editor's
 * onHeaderClick.
 */
package com.valdarex.view.note.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.config.Emoticons;
import core.app.common.display.DensityUtils;

import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.ArrayList;

/**
 * The one row of choices shown just above the keyboard bar: text colours, emoticons or the hanja
 * of a syllable. A pick is handed to the editor as onHeaderClick(base + index).
 */
public final class KbdPopups implements View.OnClickListener {
	/**
	 * Item i of the colour strip is an "A" drawn in FG_COLORS[i], so the index the editor gets
	 * picks the colour.
	 */
	public static final int[] FG_COLORS = {
		Color.BLACK, Color.GRAY, Color.RED, 0xFFFF8000, 0xFFC0A000,
		0xFF008000, Color.CYAN, Color.BLUE, 0xFF800080, Color.MAGENTA
	};

	/**
	 * Points to the strip on screen, or is null. It is static so dismiss works without an instance
	 * and open can replace any earlier strip.
	 */
	private static KbdPopups current;

	private final AmznMemoActivity activity;
	private final int base;
	private final ViewGroup parent;
	private final HorizontalScrollView view;
	private final LinearLayout row;

	private KbdPopups(int base, AmznMemoActivity activity, ViewGroup parent) {
		this.base = base;
		this.activity = activity;
		this.parent = parent;
		view = new HorizontalScrollView(activity);
		view.setBackgroundColor(Color.WHITE);
		row = new LinearLayout(activity);
		view.addView(row);
	}

	private static KbdPopups open(int base, AmznMemoActivity activity, ViewGroup anchor) {
		dismiss();
		current = new KbdPopups(base, activity, anchor);
		return current;
	}

	private void attach() {
		ViewGroup.MarginLayoutParams params;
		// A RelativeLayout needs a rule and a FrameLayout needs a gravity to put the strip at the
		// bottom. Both then get the same bottom margin.
		if (parent instanceof RelativeLayout) {
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params = rp;
		} else {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		}
		params.bottomMargin = KbdBar.mainKbdBarHeight;
		parent.addView(view, params);
	}

	private TextView addItem(int index, String text) {
		TextView item = new TextView(activity);
		int pad = DensityUtils.dpToPx(10);
		item.setPadding(pad, pad, pad, pad);
		item.setTextSize(22);
		item.setTextColor(Color.BLACK);
		item.setText(text);
		// A negative index makes a plain label with no tag and no listener, like the syllable
		// heading of the hanja row.
		if (index >= 0) {
			item.setTag(index);
			item.setOnClickListener(this);
		}
		row.addView(item);
		return item;
	}

	public static void showColors(int base, AmznMemoActivity activity, ViewGroup anchor) {
		KbdPopups popup = open(base, activity, anchor);
		for (int i = 0; i < FG_COLORS.length; ++i) {
			popup.addItem(i, "A").setTextColor(FG_COLORS[i]);
		}
		popup.attach();
	}

	public static void showEmoticons(int base, AmznMemoActivity activity, ViewGroup anchor) {
		KbdPopups popup = open(base, activity, anchor);
		for (int i = 0; i < Emoticons.CODES.length; ++i) {
			popup.addItem(i, Emoticons.CODES[i]);
		}
		popup.attach();
	}

	/** The syllable leads the row, followed by its hanja candidates. */
	public static void showHanja(int base, AmznMemoActivity activity, ViewGroup anchor, char ch, ArrayList<String> candidates) {
		KbdPopups popup = open(base, activity, anchor);
		// Index -1 keeps the heading out of the numbering, so candidate i still reports base + i;
		// with no candidates only the heading shows.
		popup.addItem(-1, ch + ":").setTextColor(Color.GRAY);
		for (int i = 0; i < candidates.size(); ++i) {
			popup.addItem(i, candidates.get(i));
		}
		popup.attach();
	}

	public static void dismiss() {
		if (current != null) {
			current.parent.removeView(current.view);
			current = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The strip is removed before the callback, so a strip the editor opens from onHeaderClick
		// is not removed by this tap.
		dismiss();
		// For example, base 100 and the third item give onHeaderClick(102).
		activity.onHeaderClick(base + (Integer)v.getTag());
	}
}
