/*
 * Forces a full write-ahead-log checkpoint through the shared database, which
 * Database.getInstance(Context) must have opened first.
 */
package app.base.core.db;

import android.database.Cursor;

public final class DatabaseUtil {

    private DatabaseUtil() {
    }

    /** Writes the changes still held in the write-ahead log back into the database file. */
    public static void sync() {
        Cursor cursor = Database.getInstance().query("PRAGMA wal_checkpoint(FULL)");
        if (cursor != null) {
            cursor.close();
        }
    }
}
