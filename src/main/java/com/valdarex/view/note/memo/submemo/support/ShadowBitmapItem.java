/*
 * Draws a bitmap stretched into the item's bounds. When no drawable is set, it uses a drop-shadow
 * paint that all instances share. The paint and the two scratch rects are created together by the
 * first constructor and dropped by clearShadowCache. A draw after clearing needs a new instance to
 * rebuild them first.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.core.util.BitmapRecycler;

final class ShadowBitmapItem extends DrawableItem
{
	/**
	 * Reused by every draw of every instance, so draws must not run at the same time.
	 */
	private static Rect srcRect, dstRect;
	private static Paint shadowPaint;

	private Bitmap bitmap;

	public static void clearShadowCache()
	{
		shadowPaint = null;
		dstRect = null;
		srcRect = null;
	}

	public ShadowBitmapItem(Bitmap bitmap)
	{
		this.bitmap = bitmap;

		if (shadowPaint == null)
		{
			shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			shadowPaint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
			srcRect = new Rect();
			dstRect = new Rect();
		}
	}

	@Override
	public void recycle()
	{
		// Recycles the bitmap before the base clears bounds and drawable. A later draw is skipped
		// because the bitmap is null.
		bitmap = BitmapRecycler.recycle(bitmap);
		super.recycle();
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (bitmap != null)
		{
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

			int x = bounds.left;
			int y = bounds.top;
			dstRect.set(x, y, (x + bounds.width()), (y + bounds.height()));
			// The shadow applies only when no drawable is set.
			canvas.drawBitmap(bitmap, srcRect, dstRect, (drawable == null ? shadowPaint : null));
		}
	}
}
