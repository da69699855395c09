/*
 * Holds a photo item's image paths in order and keeps them as one JSON array in the paths column
 * of submm_photo.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/** A photo item (type 8): the image file paths in order. */
public final class PhotoData extends SubmemoData {

    private String[] paths = new String[0];

    public PhotoData(Memo memo) {
        super(memo, PHOTO);
    }

    public String[] getPaths() {
        return paths;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    @Override
    public String getText() {
        // Photos give no text, so they never match a search or show up in the list summary.
        return null;
    }

    @Override
    protected String getTable() {
        return "submm_photo";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("paths", joinList(paths));
    }

    @Override
    protected void read(Cursor c) {
        // A NULL column reads back as an empty array, the same as a new item.
        paths = splitList(c.getString(c.getColumnIndex("paths")));
    }
}
