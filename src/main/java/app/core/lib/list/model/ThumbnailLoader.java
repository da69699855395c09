/*
 * Reads the thumb blob of one memo row and decodes it with the caller's options.
 */
package app.core.lib.list.model;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.base.core.db.Database;

/**
 * Decodes the thumbnail a memo was saved with.
 */
public final class ThumbnailLoader {

    private ThumbnailLoader() {
    }

    /** The memo's thumbnail, or null when it has none. */
    public static Bitmap loadThumbnail(int memoId, BitmapFactory.Options options) {
        Cursor c = Database.getInstance().query("SELECT thumb FROM memo WHERE _id = ?", String.valueOf(memoId));
        // A null cursor means there is no such memo; otherwise the cursor must already stand on
        // its row.
        if (c == null) {
            return null;
        }
        byte[] data = c.getBlob(0);
        c.close();
        // A row without a blob gives null; the caller's options, such as a sample size, go
        // straight to the decoder.
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options) : null;
    }
}
