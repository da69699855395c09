/*
 * A content provider registered under the media store authority. It keeps every insert in two
 * parallel lists and answers a query by replaying, in insertion order, the rows inserted under a
 * URI equal to the query's. Each replayed row holds only the projected columns. Selection,
 * arguments and sort order are ignored, and delete and update change nothing.
 */
package com.valdarex.view.imagepciker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The device's media store for tests (Robolectric has none): rows inserted through the
 * ContentResolver come back from queries of the same URI, in the order inserted.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Entry i of uris and entry i of rows describe the same insert; both lists only grow.
     */
    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<ContentValues> rows = new ArrayList<>();

    public static void install() {
        // Must run before anything is inserted through the ContentResolver, as
        // ImagePickerTest.openPicker does.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        uris.add(uri);
        rows.add(values);
        // Ids are the 1-based insertion count, so each insert gets a distinct id.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for(int i = 0; i < rows.size(); i++) {
            if(uris.get(i).equals(uri)) {
                Object[] row = new Object[projection.length];
                for(int n = 0; n < row.length; n++) {
                    // A projected column that was never put in the stored values comes back as
                    // null.
                    row[n] = rows.get(i).get(projection[n]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
