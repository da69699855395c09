/*
 * Creates ARGB bitmaps already filled with one colour, together with a canvas that draws into
 * them, and paints solid rectangles on such a canvas.
 */
package base.core.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;

/**
 * Drawing bitmaps: creation with a background colour and filling a region.
 */
public final class CanvasHelper
{
	/**
	 * @return a new bitmap of the given size filled with color, and a canvas on it
	 */
	public static Pair create(int width, int height, int color)
	{
		// ARGB_8888 keeps an alpha channel, so a translucent color stays translucent in the
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(color);
		// The Pair has no type arguments, so callers cast first to Bitmap and second to Canvas.
		return new Pair(bitmap, canvas);
	}

	public static void fill(Canvas canvas, int left, int top, int right, int bottom, int color)
	{
		// A new Paint on each call; its default style is FILL, so the rectangle is solid.
		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
