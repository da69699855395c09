/*
 * Caches the tag table in a single process-wide instance built on the application context, and
 * answers lookups by id or by name from that cache. load must run again after the tags change. The
 * static formatTags turns a stored bracket list into display text and needs no instance.
 */
package app.core.lib.list.model.item;

import android.content.Context;
import android.database.Cursor;

import app.base.core.db.Database;
import app.common.core.data.memo.detail.Tag;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The tag cache (the tag table) and the tag text of list rows.
 */
public final class StringUtil {

    private static StringUtil instance;

    private final Context context;
    private ArrayList<Tag> tags = new ArrayList<>();

    private StringUtil(Context context) {
        this.context = context;
    }

    public static synchronized StringUtil getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity for its
            // whole life.
            instance = new StringUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** Reads all tags again, by name. */
    public void load() {
        ArrayList<Tag> list = new ArrayList<>();
        Cursor c = Database.getInstance(context).query("SELECT _id, name FROM tag ORDER BY name");
        if (c != null) {
            do {
                list.add(new Tag(c.getInt(0), c.getString(1)));
            } while (c.moveToNext());
            c.close();
        }
        // The list is built aside and swapped in whole, so a caller still holding the old list
        // from getTags keeps an unchanged copy.
        tags = list;
    }

    /** All tags by name. */
    public ArrayList<Tag> getTags() {
        return tags;
    }

    public Tag getTag(int dbId) {
        // Linear search of the cache; the result is null when the id is not among the loaded tags.
        for (Tag tag : tags) {
            if (tag.dbId == dbId) {
                return tag;
            }
        }
        return null;
    }

    public Tag getTag(String name) {
        for (Tag tag : tags) {
            if (tag.name.equals(name)) {
                return tag;
            }
        }
        return null;
    }

    /** "[a][b]" with prefix "#" gives "#a #b". */
    public static String formatTags(String tags, String prefix) {
        StringBuilder sb = new StringBuilder();
        // Both '[' and ']' act as delimiters and empty tokens are skipped, so "[a][b]" yields a
        // and b, and an empty string gives an empty result.
        StringTokenizer st = new StringTokenizer(tags, "][");
        while (st.hasMoreTokens()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(prefix).append(st.nextToken());
        }
        return sb.toString();
    }
}
