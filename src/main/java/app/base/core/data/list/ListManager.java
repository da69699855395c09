/*
 * Turns one shared list setting into a SQL query over memo, and each result row into a ListRow.
 * The setters store a filter mode with its parameter, a sort and a limit; getItems builds the
 * WHERE, ORDER BY and LIMIT clauses from them. search runs its own text query, can narrow it to
 * whole words in Java, and keeps the rows for getResult. The singleton's state is shared by every
 * caller.
 */
package app.base.core.data.list;

import android.content.Context;
import android.database.Cursor;

import app.base.core.data.memo.item.SearchQuery;
import app.base.core.db.Database;
import app.common.core.data.memo.Memo;
import app.core.lib.list.model.item.StringUtil;
import app.core.lib.list.model.row.ListRow;
import app.lib.core.Prefs;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Lists of memos as ListRows: all memos newest created or modified first (with a limit), or the
 * memos of a group, a tag, a submemo kind or a priority, in the sort set by setSortMode; and the
 * search.
 */
public final class ListManager {

    /**
     * param is a group id, a tag id, a kind mask or a priority level, depending on the mode;
     * MODE_ALL ignores it.
     */
    public static final int MODE_ALL = 0, MODE_GROUP = 1, MODE_TAG = 2, MODE_TYPE = 3, MODE_PRIORITY = 4;
    /** Sort fields and orders, as the memo list names them. */
    public static final int SORT_CREATED = 1, SORT_MODIFIED = 2, SORT_TITLE = 3, SORT_PRIORITY = 4;
    public static final int ORDER_DESC = 1, ORDER_ASC = 2;

    /**
     * readRow reads these fourteen columns by position; column 2 is the first 200 characters of
     * the body, and column 11 is 1 when the memo or its group is locked.
     */
    private static final String COLUMNS = "_id, title, substr(body, 1, 200), group_dbid, date, time, mdate,"
            + " mtime, level, flags, style, locked OR (SELECT locked FROM memo_group WHERE _id = group_dbid),"
            + " tags, kinds";

    private static ListManager instance;

    private final Context context;
    private int mode, param, limit;
    private int sortField = SORT_CREATED, sortOrder = ORDER_DESC;
    /**
     * Set by search or setResult; null until one of them runs.
     */
    private ArrayList result;

    private ListManager(Context context) {
        this.context = context;
    }

    public static synchronized ListManager getInstance(Context context) {
        if (instance == null) {
            instance = new ListManager(context.getApplicationContext());
        }
        return instance;
    }

    /** All memos, newest created first, at most limit (0 = all). */
    public void setCreatedOrder(int limit) {
        setFilter(MODE_ALL, 0);
        setSortMode(SORT_CREATED, ORDER_DESC);
        // Assigned after setFilter, which zeroes the limit; the reverse order would always list
        // every memo.
        this.limit = limit;
    }

    /** All memos, last modified first, at most limit (0 = all). */
    public void setModifiedOrder(int limit) {
        setFilter(MODE_ALL, 0);
        setSortMode(SORT_MODIFIED, ORDER_DESC);
        this.limit = limit;
    }

    public void setGroup(int groupId) {
        setFilter(MODE_GROUP, groupId);
    }

    public void setTag(int tagId) {
        setFilter(MODE_TAG, tagId);
    }

    /** The memos holding a submemo of one of the kinds in the mask. */
    public void setType(int typeMask) {
        setFilter(MODE_TYPE, typeMask);
    }

    /** The memos of priority level (1..5). */
    public void setPriority(int level) {
        setFilter(MODE_PRIORITY, level);
    }

    /** Sets the filter, keeps the sort, drops the limit. */
    private void setFilter(int mode, int param) {
        this.mode = mode;
        this.param = param;
        limit = 0;
    }

    /** field: SORT_*, order: ORDER_*. */
    public void setSortMode(int field, int order) {
        sortField = field;
        sortOrder = order;
    }

    /** The list now set: {mode, param, sort field, sort order, limit}. */
    public int[] getListState() {
        return new int[] {mode, param, sortField, sortOrder, limit};
    }

    /**
     * Expects getListState's five values, in the same order.
     */
    public void setListState(int[] state) {
        mode = state[0];
        param = state[1];
        sortField = state[2];
        sortOrder = state[3];
        limit = state[4];
    }

    /** The ListRows of the list now set. */
    public ArrayList getItems() {
        String where;
        String arg;
        switch (mode) {
            case MODE_GROUP:
                where = " WHERE group_dbid = ?";
                arg = String.valueOf(param);
                break;
            case MODE_TAG:
                where = " WHERE instr(tags, ?) > 0";
                // Tags are stored as "[a][b]", so "[work]" is found in "[home][work]" but not in
                // "[homework]".
                arg = "[" + StringUtil.getInstance(context).getTag(param).name + "]";
                break;
            case MODE_TYPE:
                where = " WHERE (kinds & ?) != 0";
                arg = String.valueOf(param);
                break;
            case MODE_PRIORITY:
                where = " WHERE level = ?";
                arg = String.valueOf(param);
                break;
            default:
                where = "";
                arg = null;
        }
        String order;
        switch (sortField) {
            case SORT_MODIFIED:
                order = "mdate %1$s, mtime %1$s";
                break;
            case SORT_TITLE:
                order = "title COLLATE NOCASE %1$s";
                break;
            case SORT_PRIORITY:
                order = "level %1$s";
                break;
            default:
                order = "date %1$s, time %1$s";
        }
        // SORT_TITLE with ORDER_ASC gives "title COLLATE NOCASE ASC, _id DESC"; any order but
        // ORDER_ASC sorts descending, and _id DESC puts the newer of two equal rows first.
        order = String.format(order, sortOrder == ORDER_ASC ? "ASC" : "DESC") + ", _id DESC";
        String sql = "SELECT " + COLUMNS + " FROM memo" + where + " ORDER BY " + order
                + (limit > 0 ? " LIMIT " + limit : "");
        return read(arg != null ? Database.getInstance(context).query(sql, arg)
                : Database.getInstance(context).query(sql));
    }

    private ArrayList<ListRow> read(Cursor c) {
        ArrayList<ListRow> rows = new ArrayList<>();
        if (c != null) {
            // Database.query leaves the cursor on its first row, or returns null, so the first row
            // is read before moveToNext.
            do {
                rows.add(readRow(c));
            } while (c.moveToNext());
            c.close();
        }
        return rows;
    }

    private static ListRow readRow(Cursor c) {
        ListRow row = new ListRow();
        row.id = c.getInt(0);
        // Read before the title, because the title falls back to the summary's first line.
        row.summary = c.getString(2);
        row.title = Memo.makeDisplayTitle(c.getString(1), row.summary);
        row.groupId = c.getInt(3);
        row.createdDate = c.getInt(4);
        row.createdTime = c.getInt(5);
        row.modifiedDate = c.getInt(6);
        row.modifiedTime = c.getInt(7);
        row.priority = c.getInt(8);
        // The style's bgcolor counts only while FLAG_BGCOLOR is set; otherwise the row gets colour
        // 0.
        row.color = (c.getInt(9) & Memo.FLAG_BGCOLOR) != 0 ? Memo.bgColorOf(c.getString(10)) : 0;
        row.locked = c.getInt(11) != 0;
        // "Hide titles" (bit 8 of the lock settings) shows a locked memo's row without its title,
        // and without the text that a memo with no title takes its title from.
        if (row.locked && (Prefs.getSetting(1, 0) & 8) != 0) {
            row.title = "";
            row.summary = null;
        }
        row.tags = c.getString(12);
        row.setKinds(c.getInt(13));
        return row;
    }

    /**
     * Looks for query.text in the titles and texts of all memos, newest first; with fullMatch
     * only whole words count. Returns the number found; getResult gives them.
     */
    public int search(SearchQuery query) {
        // content joins title and body, with null parts counting as empty; this lower() match only
        // prefilters, and the whole-word check happens below.
        String sql = "SELECT " + COLUMNS + ", ifnull(title, '') || ' ' || ifnull(body, '') AS content FROM memo"
                + " WHERE instr(lower(content), lower(?)) > 0 ORDER BY date DESC, time DESC, _id DESC";
        Cursor c = Database.getInstance(context).query(sql, query.text);
        ArrayList<ListRow> found = new ArrayList<>();
        if (c != null) {
            // The quoted text may not touch a letter, digit or underscore, so "cat" matches "a
            // cat." but not "concat"; Pattern.quote keeps regex characters in the query literal.
            Pattern word = Pattern.compile("(?<![\\p{L}\\p{N}_])" + Pattern.quote(query.text)
                    + "(?![\\p{L}\\p{N}_])", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            do {
                // Column 14 is the content alias that follows the fourteen COLUMNS.
                if (!query.fullMatch || word.matcher(c.getString(14)).find()) {
                    found.add(readRow(c));
                }
            } while (c.moveToNext());
            c.close();
        }
        // Replaces any earlier result, with an empty list when nothing matched.
        result = found;
        return found.size();
    }

    /** The rows of the last search. */
    public ArrayList getResult() {
        return result;
    }

    public void setResult(ArrayList result) {
        this.result = result;
    }
}
