package app.base.core.misc.mission;

import android.content.ContentValues;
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

    public MissionInfo() {
    }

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

    public void save(Context context) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("secured", secured ? 1 : 0);
        if (id > 0) {
            Database.getInstance(context).getWritableDatabase().update(
                    "mission", values, "_id = ?", new String[] {String.valueOf(id)});
        } else {
            id = (int) Database.getInstance(context).getWritableDatabase().insert("mission", null, values);
        }
        MissionManager.refresh();
    }

    public void delete(Context context) {
        Database.getInstance(context).getWritableDatabase().delete(
                "mission", "_id = ?", new String[] {String.valueOf(id)});
        MissionManager.refresh();
    }
}
