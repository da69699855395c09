/*
 * Holds the display texts of one list row, derived from its ListRow through the shared state of
 * ItemStore. The sort mode picks the created or the modified date and time, today sets the new
 * mark, and the group manager gives the group name. The one-argument constructor builds every text
 * at once. setDate switches the date text to the short day form, and recycle drops the references
 * the item holds.
 */
package app.core.lib.list.model.item;

import com.valdarex.view.list.line.LineContentData;

import app.base.core.data.list.ListManager;
import app.common.core.data.group.MemoGroup;
import app.core.lib.list.model.row.ListRow;

/**
 * A content row of a memo list: one memo (row), three memos of a thumbnail line (rows and
 * thumbData), or, without a memo, the "more" row (view type 1).
 */
public final class ContentItem extends ItemStore {

    public ListRow row;
    public ListRow[] rows;
    public LineContentData thumbData;

    public boolean checked, isNew;
    public String groupName, tagsText, dateText, timeText, subText, extraText;
    /** The view type; 1 is the "more" row. */
    public int flags;

    private int month, day;
    private String weekday;

    public ContentItem(ListRow row) {
        this.row = row;
        refreshTexts();
    }

    public ContentItem() {
    }

    public void setDate(int month, int day, String weekday) {
        this.month = month;
        this.day = day;
        this.weekday = weekday;
        buildDateText();
    }

    public void setViewType(int type) {
        flags = type;
    }

    public boolean isKind(int type) {
        return flags == type;
    }

    public void refreshTexts() {
        if (row != null) {
            title = row.title;
            subText = row.summary;
            // isNew compares the date chosen by the sort mode with ItemStore.today; after
            // releaseResources today is 0, and no real date matches it.
            isNew = (dateOf(row) == today);
            buildGroupText();
            buildTagsText();
            buildDateText();
            buildTimeText();
        }
    }

    public void refreshThumbLabels() {
        for (int i = 0; i < 3; i++) {
            // thumbData and its labels array of three must exist; a missing memo in a short line
            // gives a null label.
            thumbData.labels[i] = (rows != null && i < rows.length && rows[i] != null) ? rows[i].title : null;
        }
    }

    public void buildGroupText() {
        MemoGroup group = row != null ? groups.getGroup(row.groupId) : null;
        groupName = group != null ? group.getName() : null;
    }

    public void buildTagsText() {
        tagsText = (row != null && row.tags != null) ? StringUtil.formatTags(row.tags, "#") : null;
    }

    /** "MM/dd weekday" when setDate gave the day, else "yyyy.MM.dd". */
    public void buildDateText() {
        if (weekday != null) {
            dateText = String.format("%02d/%02d %s", month, day, weekday);
        } else if (row != null) {
            int date = dateOf(row);
            dateText = String.format("%04d.%02d.%02d", date / 10000, (date / 100) % 100, date % 100);
        }
        // extraText always mirrors dateText; with neither a weekday nor a row, dateText keeps its
        // previous value.
        extraText = dateText;
    }

    public void buildTimeText() {
        if (row != null) {
            int time = sortMode == ListManager.SORT_MODIFIED ? row.modifiedTime : row.createdTime;
            // Times are HHmmss, so 143005 gives hours 14 and minutes 30, shown as 14:30.
            timeText = String.format("%02d:%02d", time / 10000, (time % 10000) / 100);
        }
    }

    public void recycle() {
        row = null;
        rows = null;
        thumbData = null;
        lineView = null;
    }
}
