/*
 * Keeps one process-wide copy of a list's memo ids and a cursor into it. setCurrent fills both,
 * and the move methods shift the cursor within bounds. The id getters read the id under the
 * cursor, so a successful move must come before the matching get.
 */
package app.common.core.data.store;

import app.core.lib.list.model.row.ListRow;

import java.util.ArrayList;

/**
 * The list a memo was opened from, for the editor's previous / next buttons.
 */
public final class MemoNavigator {

    private static MemoNavigator instance;

    private int[] ids = new int[0];
    private int position;

    private MemoNavigator() {
    }

    public static synchronized MemoNavigator getInstance() {
        if (instance == null) {
            instance = new MemoNavigator();
        }
        return instance;
    }

    /** Takes the memo ids of the rows, positioned on the given row. */
    public void setCurrent(ArrayList rows, ListRow current) {
        ids = new int[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            // Each element must be a ListRow. Only its id is kept, so later changes to the list do
            // not reach the navigator.
            ids[i] = ((ListRow) rows.get(i)).id;
        }
        // indexOf compares with equals; a row not in the list gives -1, and getCurrentId then
        // answers 0.
        position = rows.indexOf(current);
    }

    public int getCount() {
        return ids.length;
    }

    public int getCurrentId() {
        return (position >= 0 && position < ids.length) ? ids[position] : 0;
    }

    /** Steps back; false at the first memo. */
    public boolean movePrev() {
        if (position <= 0) {
            return false;
        }
        position--;
        return true;
    }

    /** Steps on; false at the last memo. */
    public boolean moveNext() {
        // For example, with 3 ids at position 2, 2 >= 2, so there is no move. From -1, moveNext
        // goes to 0 when there is any id.
        if (position >= ids.length - 1) {
            return false;
        }
        position++;
        return true;
    }

    /** The id movePrev moved to. */
    public int getPrevId() {
        // Has no id of its own: it returns the current id, which is the previous memo only after
        // movePrev returned true.
        return getCurrentId();
    }

    /** The id moveNext moved to. */
    public int getNextId() {
        return getCurrentId();
    }
}
