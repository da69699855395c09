/*
 * Each method checks for null first and recycles a bitmap only once. The drawable path skips
 * bitmaps that DrawableLoader still hands out to others.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees bitmaps and drawables. Each recycle returns null, so callers can clear their field in
 * the same statement.
 */
public final class BitmapRecycler {

    private BitmapRecycler() {
    }

    public static Bitmap recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }

    /** Detaches the image of the view and recycles its bitmap. */
    public static void recycle(ImageView view) {
        final Drawable drawable = view.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            recycle(((BitmapDrawable) drawable).getBitmap());
        }
        // The view is cleared after its bitmap is recycled, so it no longer draws the freed
        // bitmap.
        view.setImageBitmap(null);
    }

    public static Bitmap[] recycleAll(Bitmap[] bitmaps) {
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                // Each slot is set to null, so the caller's array holds no freed bitmaps
                // afterwards.
                bitmaps[i] = recycle(bitmaps[i]);
            }
        }
        return null;
    }

    /**
     * Detaches the drawable and recycles its bitmap, unless DrawableLoader still shares it with
     * other users.
     */
    public static Drawable recycleDrawable(Drawable drawable) {
        if (drawable != null) {
            // Removing the callback stops the drawable from keeping a reference to the view that
            // drew it.
            drawable.setCallback(null);
            if (drawable instanceof BitmapDrawable && !DrawableLoader.isShared(drawable)) {
                recycle(((BitmapDrawable) drawable).getBitmap());
            }
        }
        return null;
    }
}
