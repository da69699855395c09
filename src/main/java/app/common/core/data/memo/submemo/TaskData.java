/*
 * Supplies EntryListData with the entry type, the submm_task table name and the conversion of each
 * Entry to and from a two-element JSON array. getText(entry) gives the text each entry
 * contributes.
 */
package app.common.core.data.memo.submemo;

import app.common.core.data.memo.Memo;

import org.json.JSONArray;

/** A task checklist item (type 2048): tasks in order, done or not. */
public final class TaskData extends EntryListData<TaskData.Entry> {

    public static final class Entry {
        public String text;
        public boolean done;
    }

    public TaskData(Memo memo) {
        super(memo, TASK);
    }

    @Override
    String getText(Entry entry) {
        return entry.text;
    }

    @Override
    protected String getTable() {
        return "submm_task";
    }

    /** Each entry as [text, done]. */
    @Override
    JSONArray toArray(Entry entry) {
        return new JSONArray().put(entry.text).put(entry.done);
    }

    @Override
    Entry fromArray(JSONArray item) {
        Entry entry = new Entry();
        // For example, ["Call back", true] gives text Call back and done true. A JSON null text
        // stays null, and a missing second element gives done false.
        entry.text = item.isNull(0) ? null : item.optString(0);
        entry.done = item.optBoolean(1);
        return entry;
    }
}
