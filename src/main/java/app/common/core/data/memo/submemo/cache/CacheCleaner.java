/*
 * Shares one static map from file path to decoded bitmap across all callers. Every method is
 * synchronized on the class. get and put work per path, and clearAll ends every cached image.
 */
package app.common.core.data.memo.submemo.cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Images decoded for submemo views while a memo is edited, by file path. clearAll recycles them
 * when the editor is released.
 */
public final class CacheCleaner {

    private static final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    private CacheCleaner() {
    }

    public static synchronized Bitmap get(String path) {
        return bitmaps.get(path);
    }

    public static synchronized void put(String path, Bitmap bitmap) {
        bitmaps.put(path, bitmap);
    }

    public static synchronized void clearAll() {
        for (Bitmap bitmap : bitmaps.values()) {
            // A recycled bitmap can no longer be drawn, so no view may still hold one after this
            // call. Clearing the map afterwards stops get from handing recycled bitmaps out.
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
