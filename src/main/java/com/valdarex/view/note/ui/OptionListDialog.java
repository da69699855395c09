/*
 * Shows options as rows in a scrollable dialog with no title. Each row is a TextView that carries
 * the caller's view id, its string and an optional left icon. addItem and addOption add rows in
 * call order, and show opens the dialog. A tap closes the dialog and then hands the tapped row to
 * the listener, which tells options apart by getId.
 */
package com.valdarex.view.note.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import core.app.common.display.DensityUtils;

/**
 * A list of options, each a row with an icon and a label. A tapped row closes the dialog and is
 * handed to the listener as a view whose id is the option's view id.
 */
public final class OptionListDialog implements View.OnClickListener {
	private final Dialog dialog;
	private final LinearLayout list;
	private final View.OnClickListener listener;

	public OptionListDialog(final Context context, final View.OnClickListener listener) {
		this.listener = listener;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		// The scroll view keeps every row reachable when the list is taller than the dialog.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		dialog.setContentView(scroll);
	}

	/** An icon id of 0 shows the label alone. */
	public void addItem(final int viewId, final int stringId, final int iconId) {
		addOption(viewId, stringId, iconId, false);
	}

	/** A checked option is shown selected, in bold. */
	public void addOption(final int viewId, final int stringId, final int iconId, final boolean checked) {
		final TextView row = new TextView(list.getContext());
		final int pad = DensityUtils.dpToPx(12);
		// The listener receives this id, so rows need distinct ids to be told apart.
		row.setId(viewId);
		row.setText(stringId);
		row.setTextSize(18);
		row.setTextColor(Color.BLACK);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		row.setCompoundDrawablePadding(pad);
		// The icon goes on the left at its intrinsic size; with id 0 no drawable is set.
		if (iconId != 0) row.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		if (checked) {
			row.setSelected(true);
			row.setTypeface(Typeface.DEFAULT_BOLD);
		}
		row.setOnClickListener(this);
		list.addView(row);
	}

	public void setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
		// The dialog calls this on every close, including the one a row tap causes.
		dialog.setOnDismissListener(dismissListener);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(final View view) {
		// The dialog closes on any row tap, and only then does the listener get the row.
		dialog.dismiss();
		listener.onClick(view);
	}
}
