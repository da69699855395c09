/*
 * Decodes in two passes. A bounds-only pass reads the picture's size, getScaleFactor turns that
 * size into a power-of-two sample size, and a second pass decodes the reduced pixels. load reads
 * files, and decode reads content URIs through decodeStream.
 */
package app.common.core.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.core.util.LogUtils;
import app.core.util.ParseUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from files and content URIs, reduced so that neither side much exceeds
 * MAX_SIZE pixels.
 */
public final class BitmapUtil {

    /** The longest side a stored picture keeps, in pixels. */
    private static final int MAX_SIZE = 2048;

    private BitmapUtil() {
    }

    /**
     * The power of two to divide a picture's sides by so that the longer fits MAX_SIZE, e.g. 2
     * for 4000 x 3000.
     */
    public static int getScaleFactor(int width, int height) {
        final int longest = Math.max(width, height);
        int factor = 1;
        // Integer division: a 5000-pixel side gives 5000, then 2500, then 1250 <= 2048, so the
        // factor is 4. A longest side of 2048 or less, including zero or negative, keeps 1.
        while (longest / factor > MAX_SIZE) {
            factor *= 2;
        }
        return factor;
    }

    /** The picture of the file, or null when there is none or it is not a picture. */
    public static Bitmap load(String path) {
        if (path == null) return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled.
        BitmapFactory.decodeFile(path, options);
        // The width stays at or below 0 when the file is missing or cannot be decoded, so no
        // second pass is tried.
        if (options.outWidth <= 0) return null;
        options.inSampleSize = getScaleFactor(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture behind a content URI, or null. */
    public static Bitmap decode(ContentResolver resolver, Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Each pass opens its own stream, because the bounds pass has consumed the first one.
        decodeStream(resolver, uri, options);
        if (options.outWidth <= 0) return null;
        options.inSampleSize = getScaleFactor(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return decodeStream(resolver, uri, options);
    }

    private static Bitmap decodeStream(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A URI that cannot be opened is logged and gives null. The stream is closed in either
            // case.
            LogUtils.error(e);
            return null;
        } finally {
            ParseUtil.closeInput(in);
        }
    }
}
