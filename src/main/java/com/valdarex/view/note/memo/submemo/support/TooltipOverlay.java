/*
 * Draws a speech bubble drawable and its text, split into lines at the bubble width and centred as
 * a block.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.graphics.Canvas;
import android.text.TextPaint;

import app.core.util.ParseUtil;

/**
 * A speech bubble with text, centred line by line inside its bounds.
 */
final class TooltipOverlay extends DrawableItem
{
	String text;
	private TextPaint paint;
	/**
	 * Holds the split lines; only the first lineCount entries are drawn.
	 */
	private String[] lines = new String[20];
	private int lineCount;

	TooltipOverlay(TextPaint paint)
	{
		this.paint = paint;
	}

	/**
	 * Splits the text again into the lines that fit the bubble width; needed after the text, its
	 * size or the width changed.
	 */
	void updateTextBounds()
	{
		// With no text the count is 0, and draw shows the bubble alone.
		lineCount = (text == null ? 0 : ParseUtil.splitLines(text, paint, bounds.width(), lines));
	}

	@Override
	public void draw(Canvas canvas)
	{
		drawable.draw(canvas);
		int lineHeight = (int) paint.getTextSize();
		// The block of lines is centred vertically; the paint centres each line horizontally.
		int y = bounds.top + (bounds.height() - lineCount * lineHeight) / 2 + lineHeight;
		for (int i = 0; i < lineCount; i++)
		{
			canvas.drawText(lines[i], bounds.centerX(), y, paint);
			y += lineHeight;
		}
	}
}
