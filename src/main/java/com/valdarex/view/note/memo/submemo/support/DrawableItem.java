/*
 * Base for drawable items that keep a Rect and a Drawable in step: each geometry change writes the
 * Rect and then copies it to the drawable. After recycle both are null, so no geometry call may
 * follow.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

abstract class DrawableItem
{
	protected Rect bounds = new Rect();
	protected Drawable drawable;
	protected boolean recycled;

	protected DrawableItem()
	{

	}

	public void recycle()
	{
		if (!recycled)
		{
			recycled = true;
			bounds = null;
			drawable = null;
		}
	}

	public abstract void draw(Canvas canvas);

	public final Drawable getDrawable()
	{
		return drawable;
	}

	public final int getHeight()
	{
		return bounds.height();
	}

	public final Rect getBounds()
	{
		return bounds;
	}

	public final int getWidth()
	{
		return bounds.width();
	}

	public final boolean containsPoint(int x, int y)
	{
		return bounds.contains(x, y);
	}

	public final void offsetBounds(int dx, int dy)
	{
		bounds.offset(dx, dy);
		// A drawable must be set before offsetting, moving or setting bounds.
		drawable.setBounds(bounds);
	}

	public final void moveTo(int x, int y)
	{
		// Keeps the size. Bounds (10,10,50,30) moved to (0,0) become (0,0,40,20).
		bounds.set(x, y, (x + bounds.width()), (y + bounds.height()));
		drawable.setBounds(bounds);
	}

	public final void setDrawable(Drawable drawable)
	{
		// Does not copy bounds to the new drawable; applyBounds does that.
		this.drawable = drawable;
	}

	public void setBounds(int l, int t, int r, int b)
	{
		bounds.set(l, t, r, b);
		drawable.setBounds(bounds);
	}

	public void applyBounds()
	{
		drawable.setBounds(bounds);
	}
}
