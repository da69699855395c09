/*
 * Keeps an attachment item's file paths, stores them as one JSON array in the files column of
 * submm_attach, and gives the file names as its text.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/** A file attachment item (type 1024): the attached file paths. */
public final class AttachData extends SubmemoData {

    private String[] files = new String[0];

    public AttachData(Memo memo) {
        super(memo, ATTACH);
    }

    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    /** The file names. */
    @Override
    public String getText() {
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // Takes everything after the last slash; a path without one is kept whole, because
            // lastIndexOf returns -1. Example: dir/notes.txt gives notes.txt.
            names[i] = files[i].substring(files[i].lastIndexOf('/') + 1);
        }
        return joinTexts(names);
    }

    @Override
    protected String getTable() {
        return "submm_attach";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("files", joinList(files));
    }

    @Override
    protected void read(Cursor c) {
        files = splitList(c.getString(c.getColumnIndex("files")));
    }
}
