/*
 * Draws from count and current alone. Both setters invalidate, so the next onDraw shows the
 * change; a current outside 0 to count-1 simply leaves every dot dim.
 */
package com.valdarex.view.control.wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, centred in the view; the current page's dot is opaque.
 */
public class AmznViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public AmznViewPagerIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(final int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrent(final int index) {
        this.current = index;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // All sizes come from the height. A 40 px tall view gives radius 10 and centres 40 px
        // apart, so three dots on a 300 px width start at (300 - 80) / 2 = 110.
        final float radius = getHeight() / 4f;
        final float step = radius * 4;
        final float left = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor((i == current) ? 0xffffffff : 0x66ffffff);
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
