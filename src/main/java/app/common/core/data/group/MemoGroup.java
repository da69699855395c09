/*
 * Holds one memo_group row in final fields, built by GroupManager from a cursor over COLUMNS. The
 * constructor resolves the icon name to a drawable id and parses the comma list of default types.
 * The static isLocked instead queries the database directly for a memo's group lock, bypassing the
 * cache.
 */
package app.common.core.data.group;

import android.content.res.Resources;
import android.database.Cursor;

import app.base.core.db.Database;

/**
 * A memo group (a row of memo_group): name, icon, colour, theme, the tags ("[a][b]"), text and
 * submemo types a new memo starts with, and its lock.
 */
public final class MemoGroup {

    /**
     * The constructor reads these by position, so the order here must match its indexes 0 to 9.
     */
    static final String COLUMNS = "_id, name, icon, color, use_color, theme, tags, default_text, default_types, locked";

    private final int id;
    private final String name;
    private final int iconResId;
    private final int color;
    private final boolean useColor;
    private final int theme;
    private final String tags;
    private final String defaultText;
    private final int[] defaultTypes;
    private final boolean locked;

    /** From a cursor over COLUMNS; the icon is kept as a drawable name. */
    MemoGroup(Cursor c, Resources res, String packageName) {
        id = c.getInt(0);
        name = c.getString(1);
        // getIdentifier returns 0 when the package has no drawable of that name, so iconResId can
        // be 0.
        iconResId = res.getIdentifier(c.getString(2), "drawable", packageName);
        color = c.getInt(3);
        useColor = c.getInt(4) != 0;
        theme = c.getInt(5);
        tags = c.getString(6);
        defaultText = c.getString(7);
        String types = c.getString(8);
        // Null or empty stored types give null, not an empty array; "1, 4" gives {1, 4}, and a
        // non-numeric part throws NumberFormatException.
        if (types == null || types.length() == 0) {
            defaultTypes = null;
        } else {
            String[] parts = types.split(",");
            defaultTypes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                defaultTypes[i] = Integer.parseInt(parts[i].trim());
            }
        }
        locked = c.getInt(9) != 0;
    }

    /** True when the group of memo memoId is locked. */
    public static boolean isLocked(int memoId) {
        // Reads the lock from the database rather than from the cache, so it needs
        // Database.getInstance(Context) to have run; a missing memo or group gives false.
        Cursor c = Database.getInstance().query("SELECT g.locked FROM memo m, memo_group g"
                + " WHERE m._id = ? AND g._id = m.group_dbid", String.valueOf(memoId));
        if (c == null) {
            return false;
        }
        boolean locked = c.getInt(0) != 0;
        c.close();
        return locked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getColor() {
        return color;
    }

    public boolean usesColor() {
        return useColor;
    }

    public int getTheme() {
        return theme;
    }

    public String getTags() {
        return tags;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public int[] getDefaultTypes() {
        return defaultTypes;
    }

    public boolean isLocked() {
        return locked;
    }
}
