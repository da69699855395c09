/*
 * Builds anti-aliased paints for custom views: a text paint with colour, size and alignment, and a
 * shape paint that starts fresh or copies another's settings before taking a new colour and style.
 */
package base.core.common.util;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Paint factories for custom views.
 */
public final class ViewUtil
{
	public static TextPaint createTextPaint(int color, int size, Paint.Align align)
	{
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(size);
		paint.setTextAlign(align);
		return paint;
	}

	/**
	 * @param base  paint whose settings are copied, or null for a new anti-aliased paint
	 */
	public static Paint createPaint(Paint base, int color, Paint.Style style)
	{
		// With a base, the flags, anti-aliasing included, come from the copy and are not set here.
		Paint paint = (base == null ? new Paint(Paint.ANTI_ALIAS_FLAG) : new Paint(base));
		paint.setColor(color);
		paint.setStyle(style);
		return paint;
	}
}
