/*
 * Keeps one recording's file path and display name, stored in the path and name columns of
 * submm_audio.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/** A voice / audio item (type 64): the file and its shown name. */
public final class AudioData extends SubmemoData {

    private String path;
    private String name;

    public AudioData(Memo memo) {
        super(memo, AUDIO);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getText() {
        // Search and the list summary see only the name, never the path; a recording without a
        // name gives null and adds no text.
        return name;
    }

    @Override
    protected String getTable() {
        return "submm_audio";
    }

    @Override
    protected void write(ContentValues values) {
        // A null field is written as SQL NULL, which read gives back as null.
        values.put("path", path);
        values.put("name", name);
    }

    @Override
    protected void read(Cursor c) {
        path = c.getString(c.getColumnIndex("path"));
        name = c.getString(c.getColumnIndex("name"));
    }
}
