/*
 * Acts on the item picked from the tooltip option list. It either opens text input, changes the
 * text size, or commits or removes the bubble and then returns the view to drawing.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.view.View;

import app.core.util.DrawableLoader;
import app.lib.core.Prefs;
import app.res.ArrayIds;
import base.core.res.IntIds;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Tooltip options: 0 text input, 1 normal, 2 small, 3 big text. Without text (APenAddTooltipOption1)
 * 4 removes the bubble; with text 4 draws it into the picture and 5 removes it.
 */
class TooltipOptionCallback implements MaterialDialog.ListCallback
{
	final AmznPictureCanvasScrollView view;
	/**
	 * Tells which option array was shown, which decides what item 4 does.
	 */
	final int arrayId;

	TooltipOptionCallback(AmznPictureCanvasScrollView view, int arrayId)
	{
		this.view = view;
		this.arrayId = arrayId;
	}

	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text)
	{
		switch (position)
		{
			case 0 :
				view.showTextInputDialog();
				break;

			case 1 : case 2 : case 3 :
				// Items 1, 2 and 3 are the size modes 2 (normal), 1 (small) and 3 (big).
				int mode = (position == 1 ? 2 : position == 2 ? 1 : 3);
				view.tooltipTextSizeMode = mode;
				Prefs.putInt("527933414-3414", mode);
				// The paint size changes first, and the lines are then split again with it, so the
				// bubble wraps at the new size before it is redrawn.
				view.textPaint.setTextSize(DrawableLoader.getInt(mode == 2 ? IntIds.apenTooltipTxtSizeNormal :
						mode == 1 ? IntIds.apenTooltipTxtSizeSmall : IntIds.apenTooltipTxtSizeBig));
				view.tooltipOverlay.updateTextBounds();
				view.invalidate();
				break;

			default :
				// Only item 4 of the with-text array draws the bubble into the picture. Item 4 of
				// the other array, item 5 and any higher position remove it.
				if (position == 4 && arrayId == ArrayIds.APenAddTooltipOption2)
				{
					view.commitTooltipOverlay();
				}
				else
				{
					view.removeTooltipOverlay(true);
				}
				// Every commit or removal ends the tooltip step and goes back to drawing.
				view.setDrawingMode(true);
				break;
		}
	}
}
