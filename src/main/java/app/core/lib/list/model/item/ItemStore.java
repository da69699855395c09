/*
 * Static state shared by every list item: the sort mode, today's yyyymmdd and the group manager.
 * initResources must run before items build their texts, since buildGroupText reads groups, and
 * releaseResources clears both again.
 */
package app.core.lib.list.model.item;

import android.content.Context;

import com.valdarex.view.list.line.AmznListContentLineView;

import app.base.core.data.list.ListManager;
import app.common.core.data.group.GroupManager;
import app.core.lib.list.model.row.ListRow;

import java.util.Calendar;

/**
 * A row of a memo list view: a title row (TitleItem) or a content row (ContentItem).
 */
public abstract class ItemStore {

    /**
     * ListManager.SORT_MODIFIED: rows show and group by the modified date and time; otherwise the
     * created ones.
     */
    public static int sortMode;

    /** Today as yyyyMMdd, for the new mark, and the groups for the group names. */
    static int today;
    static GroupManager groups;

    public boolean isTitle;
    public String title;
    public AmznListContentLineView lineView;

    public static void initResources(Context context) {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so 1 is added before the month joins year * 10000 and the
        // day.
        today = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
        groups = GroupManager.getInstance(context);
    }

    public static void releaseResources() {
        today = 0;
        groups = null;
    }

    static int dateOf(ListRow row) {
        // The one place that picks the created or the modified date, so every date text and the
        // new mark follow the sort mode.
        return sortMode == ListManager.SORT_MODIFIED ? row.modifiedDate : row.createdDate;
    }
}
