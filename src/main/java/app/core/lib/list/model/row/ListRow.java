/*
 * Plain row data that list code fills in. Only setKinds derives anything: it turns the submemo
 * kind bits into icon ids, which getIconIds hands out and iconCount bounds. release drops the
 * payload.
 */
package app.core.lib.list.model.row;

import app.common.core.data.memo.SubmemoData;

/**
 * One row of a memo list. kind 0 is a memo (the rows ListManager gives); 1 an event, 2 a note and
 * 3 a memo record carry an EventRecord, NoteRecord or MemoRecord as payload. Dates are yyyyMMdd,
 * times HHmmss.
 */
public final class ListRow {

    public int id;
    public int kind;
    public String title;
    /** The first part of the memo's text. */
    public String summary;
    /** The memo's own background colour, 0 for the group's. */
    public int color;
    public int groupId;
    public boolean locked;
    public Object payload;
    public int priority;
    /** The memo's tags as "[a][b]". */
    public String tags;
    public int createdDate, modifiedDate;
    /** Created and modified time. */
    public int createdTime, modifiedTime;
    /** The submemo kinds of the memo, one bit each. */
    public int kinds;
    public int iconCount;
    private int[] iconIds;

    /** Sets the kinds and the list icons they give: the bit number of every kind but text. */
    public void setKinds(int kinds) {
        this.kinds = kinds;
        // The array gets one slot for each kind bit other than TEXT, and iconCount counts how many
        // of them the loop below fills.
        iconIds = new int[Integer.bitCount(kinds & ~SubmemoData.TEXT)];
        iconCount = 0;
        // Bit 0 is never checked; each set bit from 1 to 11 adds its bit number in rising order,
        // so kinds with bits 0, 2 and 5 give ids 2 and 5.
        for (int bit = 1; bit < 12; bit++) {
            if ((kinds & (1 << bit)) != 0) {
                iconIds[iconCount++] = bit;
            }
        }
    }

    /** Indices into the submemoListIcons array. */
    public int[] getIconIds() {
        return iconIds;
    }

    public void release() {
        payload = null;
    }
}
