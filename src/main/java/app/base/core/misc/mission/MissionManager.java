/*
 * Reloads every mission row, in id order, into a static list, replacing the old list only after
 * all rows are read. refresh uses the no-argument Database accessor, so
 * Database.getInstance(Context) must have run first.
 */
package app.base.core.misc.mission;

import android.database.Cursor;

import app.base.core.db.Database;

import java.util.ArrayList;

/**
 * The missions, read from the mission table; refresh reads them again.
 */
public final class MissionManager {

    private static ArrayList<MissionInfo> missions;

    private MissionManager() {
    }

    public static synchronized void refresh() {
        ArrayList<MissionInfo> list = new ArrayList<>();
        Cursor c = Database.getInstance().query("SELECT _id, title, content, secured FROM mission ORDER BY _id");
        if (c != null) {
            do {
                list.add(new MissionInfo(c));
            } while (c.moveToNext());
            c.close();
        }
        missions = list;
    }
}
