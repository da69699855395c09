/*
 * Acts only on the tapped position, calling back into the AmznPictureCanvasScrollView it was built
 * with. Positions other than 0 and 1 are ignored, and nothing here dismisses the dialog.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Image overlay options: 0 draws the image into the picture, 1 removes it.
 */
class AddImageCallback implements MaterialDialog.ListCallback
{
	final AmznPictureCanvasScrollView view;

	AddImageCallback(AmznPictureCanvasScrollView view)
	{
		this.view = view;
	}

	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text)
	{
		if (position == 0)
		{
			view.finishEditing();
		}
		else if (position == 1)
		{
			view.removeImageOverlay(true);
			// Drawing mode is switched on only after the overlay has been removed.
			view.setDrawingMode(true);
		}
	}
}
