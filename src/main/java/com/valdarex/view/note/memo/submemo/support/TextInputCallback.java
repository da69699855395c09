/*
 * Takes the text typed into the input dialog and shows it in the view's tooltip bubble.
 */
package com.valdarex.view.note.memo.submemo.support;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Puts the entered text into the tooltip bubble.
 */
class TextInputCallback implements MaterialDialog.InputCallback
{
	final AmznPictureCanvasScrollView view;

	TextInputCallback(AmznPictureCanvasScrollView view)
	{
		this.view = view;
	}

	@Override
	public void onInput(MaterialDialog dialog, CharSequence input)
	{
		view.tooltipOverlay.text = input.toString();
		// The lines are split again before the redraw; without this the bubble would still draw
		// the old text's lines.
		view.tooltipOverlay.updateTextBounds();
		view.invalidate();
	}
}
