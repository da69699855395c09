package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

import org.json.JSONArray;

import java.util.ArrayList;

/** A cash book item (type 256): entries with an amount, below 0 for an expense. */
public final class CashData extends SubmemoData {

    public static final class Entry {
        public String name;
        public long amount;
    }

    private ArrayList<Entry> entries = new ArrayList<>();

    public CashData(Memo memo) {
        super(memo, CASH);
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    @Override
    public String getText() {
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.get(i).name;
        }
        return joinTexts(names);
    }

    @Override
    protected String getTable() {
        return "submm_cash";
    }

    /** Each entry as [name, amount]. */
    @Override
    protected void write(ContentValues values) {
        JSONArray array = new JSONArray();
        for (Entry entry : entries) {
            array.put(new JSONArray().put(entry.name).put(entry.amount));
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
            entry.name = item.isNull(0) ? null : item.optString(0);
            entry.amount = item.optLong(1);
            entries.add(entry);
        }
    }
}
