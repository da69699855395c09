/*
 * Draws a row of icons against the view's right edge, one for each of the first iconCount entries
 * of kindIndices. The bitmaps sit in a static cache that every instance shares. initIconCache must
 * run before any draw, because onDraw indexes the array directly. Each bitmap is loaded at
 * iconSize square on first use, and releaseIconCache recycles them all.
 */
package com.valdarex.view.note.memo.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.core.util.BitmapRecycler;
import app.core.util.DrawableLoader;

import com.valdarex.controller.memo.AmznMemoActivity;

public final class AmznMemoKindIconsView extends View
{
	/**
	 * One slot per SUBMEMO_ICONS entry, so each kindIndices value must be a valid index into both
	 * arrays.
	 */
	private static Bitmap[] iconBitmaps;

	private int rightEdge;
	private int fallbackHeight;    // 右端にアイコンを描画するためサイズ指定しなくても幅は決定できるが高さは指定が必要
	private int iconSize;
	private int iconSpacing;
	private int iconCount;
	private int[] kindIndices;

	public AmznMemoKindIconsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AmznMemoKindIconsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public static void initIconCache()
	{
		iconBitmaps = new Bitmap[AmznMemoActivity.SUBMEMO_ICONS.length];
	}

	public static void releaseIconCache()
	{
		iconBitmaps = BitmapRecycler.recycleAll(iconBitmaps);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (iconCount > 0)
		{
			int right = rightEdge;
			int index;
			for (int i = 0; i < iconCount; i++)
			{
				index = kindIndices[i];
				if (iconBitmaps[index] == null) iconBitmaps[index] = DrawableLoader.loadBitmap(AmznMemoActivity.SUBMEMO_ICONS[index], iconSize, iconSize);
				// The right edge moves left before each draw. With rightEdge 100 and spacing 24,
				// icons start at x 76, 52 and 28, so the first kind ends up rightmost.
				right -= iconSpacing;
				canvas.drawBitmap(iconBitmaps[index], right, 0, null);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// Only an unspecified width falls back to rightEdge and fallbackHeight. Exact and at-most
		// specs are taken at their full sizes.
		if (widthMode == MeasureSpec.UNSPECIFIED)
		{
			setMeasuredDimension(rightEdge, fallbackHeight);
		}
		else
		{
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
	}
}
