/*
 * Keeps the text at the largest whole-pixel size, counting down from the layout size, that fits
 * the inner width. It refits on every resize and every text change, since both hooks call
 * refitText. Trial sizes are measured on a private copy of the paint, so the drawn text only
 * changes at the final setTextSize.
 */
package com.valdarex.extern.autofittextview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text, down to half the size set in its layout, so that
 * the whole text fits the width.
 */
public class AutofitTextView extends TextView {

    /**
     * The text size in pixels, read once in the constructor; every refit starts again from it, so
     * repeated shrinking never compounds.
     */
    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    private void refitText() {
        // Stays 0 until the constructor has read the layout's size, and with no size there is
        // nothing to fit.
        if (maxTextSize == 0) return;
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0 or negative; onSizeChanged calls again once the
        // real width is known.
        if (width <= 0) return;
        final String text = getText().toString();
        final float minTextSize = maxTextSize / 2;
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // Steps down 1 px at a time. With a 40 px layout size it tries 40, 39, … and stops at the
        // first size that fits, or at 20, so text too long even at 20 px is left at 20 px.
        while (size > minTextSize && measurePaint.measureText(text) > width) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Pixels, because maxTextSize came from getTextSize, which reports pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
