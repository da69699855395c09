/*
 * Caches every memo_group row as a MemoGroup, read once when the singleton is built and not
 * reloaded after that, then answers lookups by id from that list.
 */
package app.common.core.data.group;

import android.content.Context;
import android.database.Cursor;

import app.base.core.db.Database;

import java.util.ArrayList;

/**
 * The memo groups, read once from memo_group. Group 1 is the default group.
 */
public final class GroupManager {

    public static final int DEFAULT_GROUP_ID = 1;

    private static GroupManager instance;

    private final ArrayList<MemoGroup> groups = new ArrayList<>();

    /**
     * The only place groups is filled, so groups added to the database later are not seen by this
     * instance.
     */
    private GroupManager(Context context) {
        Cursor c = Database.getInstance(context).query(
                "SELECT " + MemoGroup.COLUMNS + " FROM memo_group ORDER BY _id");
        if (c != null) {
            do {
                groups.add(new MemoGroup(c, context.getResources(), context.getPackageName()));
            } while (c.moveToNext());
            c.close();
        }
    }

    public static synchronized GroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new GroupManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The group with that id, or null. */
    public MemoGroup getGroup(int id) {
        for (MemoGroup group : groups) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    public MemoGroup getDefaultGroup() {
        return getGroup(DEFAULT_GROUP_ID);
    }

    /** All groups in id order. */
    public ArrayList<MemoGroup> getGroups() {
        return groups;
    }
}
