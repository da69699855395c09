/*
 * Lays out and draws a track and a thumb inside a rectangle, for content that can be longer than
 * the rectangle. setup fixes the rectangle, the content length and the drawables, and works out
 * the thumb length. draw then places the thumb for the given scroll offset.
 */
package core.app.ui.widget.scroll;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A scroll bar drawn by its view: a thumb whose length and place show which part of the
 * content is in view. Orientation 0 is vertical, 1 horizontal.
 */
public final class ScrollBar {

    private final int orientation;
    private final Rect bounds = new Rect();
    private int contentSize;
    private int thumbLength;
    private Drawable track;
    private Drawable thumb;

    public ScrollBar(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Places the bar in the given rectangle for content of contentSize pixels along the bar.
     * The track may be null.
     */
    public void setup(int left, int top, int right, int bottom, int contentSize, Drawable track, Drawable thumb) {
        bounds.set(left, top, right, bottom);
        this.contentSize = contentSize;
        this.track = track;
        this.thumb = thumb;
        final int length = length();
        // Thickness is the size across the bar, so the thumb is never shorter than the bar is
        // thick.
        final int thickness = (orientation == 0) ? bounds.width() : bounds.height();
        // A bar 200 long over content 800 gives a thumb of 200*200/800 = 50. Content no longer
        // than the bar makes the thumb fill it.
        thumbLength = (contentSize > length) ? Math.max(thickness, length * length / contentSize) : length;
    }

    /** Draws the bar for a scroll offset of 0 up to contentSize minus the bar length. */
    public void draw(Canvas canvas, int offset) {
        if (track != null) {
            track.setBounds(bounds);
            track.draw(canvas);
        }
        if (thumb == null) return;
        final int length = length();
        final int range = contentSize - length;
        // For that bar, offset 300 of range 600 moves the thumb 300*150/600 = 75. The long product
        // keeps large offsets from overflowing int.
        int position = (range > 0) ? (int) ((long) offset * (length - thumbLength) / range) : 0;
        // The clamp keeps the thumb inside the bar for offsets outside 0 to range.
        position = Math.max(0, Math.min(length - thumbLength, position));
        if (orientation == 0) {
            thumb.setBounds(bounds.left, bounds.top + position, bounds.right, bounds.top + position + thumbLength);
        } else {
            thumb.setBounds(bounds.left + position, bounds.top, bounds.left + position + thumbLength, bounds.bottom);
        }
        thumb.draw(canvas);
    }

    /** Lets go of the drawables; they belong to the view. */
    public void release() {
        track = null;
        thumb = null;
    }

    private int length() {
        return (orientation == 0) ? bounds.height() : bounds.width();
    }
}
