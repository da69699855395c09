/*
 * Draws a memo's priority as a row of five icons, filled ones for the level and empty ones for the
 * rest, and steps that level when the view is tapped. A tap changes nothing until setMemo supplies
 * a memo and a PriorityChangeListener is set whose canChange returns true; after a change the memo
 * is updated, the view invalidated, and the listener told the new level.
 */
package com.valdarex.view.note.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.common.core.data.memo.Memo;
import core.app.common.display.DensityUtils;
import app.core.util.DrawableLoader;
import app.res.DrawableIds;

public final class AmznMemoLevelView extends View {
	protected Bitmap onBitmap;
	protected Bitmap offBitmap;
	protected PriorityChangeListener listener;
	protected Memo memo;

	public static int defaultWidth = DensityUtils.dpToPx(115.0F);
	public static int defaultHeight = DensityUtils.dpToPx(23.0F);
	public static int levelWidth = DensityUtils.dpToPx(22.0F);
	/**
	 * Vertical offset that centres the icon in the row: with 23dp as 46px and 22dp as 44px, it is
	 * (46 - 44) / 2 = 1.
	 */
	public static int yOffset = (defaultHeight - levelWidth) / 2;

	public AmznMemoLevelView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

	public AmznMemoLevelView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	protected void initBitmaps() {
        // Being clickable makes the base onTouchEvent return true on ACTION_DOWN, which is what
        // lets this view receive the later ACTION_UP.
        this.setClickable(true);
        onBitmap = DrawableLoader.loadBitmap(DrawableIds.memo_level_on);
        offBitmap = DrawableLoader.loadBitmap(DrawableIds.memo_level_off);
	}

    public void setListener(final PriorityChangeListener listener) {
    	this.listener = listener;
    }

    public void setMemo(Memo memo) {
    	this.memo = memo;
    }

    public void refresh() {
    	invalidate();
    }

    @Override
	protected void onDraw(Canvas canvas) {
    	int y = yOffset;
		int x = 0;
		int level = memo != null ? memo.getLevel() : 0;

		int i = 0;
		// A level above five draws that many filled icons and no empty ones.
		while (i < level) {
			canvas.drawBitmap(onBitmap, x, y, null);
			++i;
			x += levelWidth;
		}

		while (i < 5) {
			canvas.drawBitmap(offBitmap, x, y, null);
			++i;
			x += levelWidth;
		}
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		// Only the width mode is checked; any other mode takes both sizes from the specs as given.
		if (mode == MeasureSpec.UNSPECIFIED) {
			setMeasuredDimension(defaultWidth, defaultHeight);
		} else {
			setMeasuredDimension(
				MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && memo != null) {
			if (listener == null || !listener.canChange()) return super.onTouchEvent(event);

			int oldLevel = memo.getLevel();
			// Cycles 0 to 5 and then wraps: 3 becomes 4, 5 becomes 0.
			int newLevel = (oldLevel == 5 ? 0 : oldLevel + 1);

			memo.setLevel(newLevel, false);
			refresh();

			listener.onPriorityChanged(memo, newLevel);
		}
		return super.onTouchEvent(event);
	}
}
