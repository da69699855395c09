package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

import org.json.JSONArray;

import java.util.ArrayList;

/** A task checklist item (type 2048): tasks in order, done or not. */
public final class TaskData extends SubmemoData {

    public static final class Entry {
        public String text;
        public boolean done;
    }

    private ArrayList<Entry> entries = new ArrayList<>();

    public TaskData(Memo memo) {
        super(memo, TASK);
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    @Override
    public String getText() {
        String[] texts = new String[entries.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = entries.get(i).text;
        }
        return joinTexts(texts);
    }

    @Override
    protected String getTable() {
        return "submm_task";
    }

    /** Each entry as [text, done]. */
    @Override
    protected void write(ContentValues values) {
        JSONArray array = new JSONArray();
        for (Entry entry : entries) {
            array.put(new JSONArray().put(entry.text).put(entry.done));
        }
        values.put("entries", array.toString());
    }

    @Override
    protected void read(Cursor c) {
        JSONArray array = parseArray(c.getString(c.getColumnIndex("entries")));
        entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray item = array.optJSONArray(i);
            Entry entry = new Entry();
            entry.text = item.isNull(0) ? null : item.optString(0);
            entry.done = item.optBoolean(1);
            entries.add(entry);
        }
    }
}
