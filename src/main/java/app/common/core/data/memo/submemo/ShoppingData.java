package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

import org.json.JSONArray;

import java.util.ArrayList;

/** A shopping list item (type 512): things to buy with count and price, checked when bought. */
public final class ShoppingData extends SubmemoData {

    public static final class Entry {
        public String name;
        public int count;
        public long price;
        public boolean bought;
    }

    private ArrayList<Entry> entries = new ArrayList<>();

    public ShoppingData(Memo memo) {
        super(memo, SHOPPING);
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
        return "submm_shopping";
    }

    /** Each entry as [name, count, price, bought]. */
    @Override
    protected void write(ContentValues values) {
        JSONArray array = new JSONArray();
        for (Entry entry : entries) {
            array.put(new JSONArray().put(entry.name).put(entry.count).put(entry.price).put(entry.bought));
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
            entry.count = item.optInt(1);
            entry.price = item.optLong(2);
            entry.bought = item.optBoolean(3);
            entries.add(entry);
        }
    }
}
