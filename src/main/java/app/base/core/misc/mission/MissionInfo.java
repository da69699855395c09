/*
 * Maps mission rows to objects: load fetches one row by id and closes its cursor, while
 * MissionManager builds one object per row of a shared cursor.
 */
package app.base.core.misc.mission;

import android.content.Context;
import android.database.Cursor;

import app.base.core.db.Database;

/**
 * A mission statement (a row of mission): title, text and whether it opens only with the
 * passcode.
 */
public final class MissionInfo {

    public int id;
    public String title;
    public String content;
    public boolean secured;

    /**
     * Reads the cursor's current row by position, so the query must select _id, title, content and
     * secured in that order.
     */
    MissionInfo(Cursor c) {
        id = c.getInt(0);
        title = c.getString(1);
        content = c.getString(2);
        secured = c.getInt(3) != 0;
    }

    /** The stored mission, or null. */
    public static MissionInfo load(Context context, int id) {
        Cursor c = Database.getInstance(context).query(
                "SELECT _id, title, content, secured FROM mission WHERE _id = ?", String.valueOf(id));
        if (c == null) {
            return null;
        }
        MissionInfo info = new MissionInfo(c);
        c.close();
        return info;
    }
}
