/*
 * Shared base for items that are an ordered list of small records. Each subclass maps one record
 * to and from a JSON array and names the record's text; this class handles the list, the entries
 * column and getText.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

import org.json.JSONArray;

import java.util.ArrayList;

/** An item of entries kept in order, stored as one JSON array of the entries' arrays in "entries". */
abstract class EntryListData<E> extends SubmemoData {

    private ArrayList<E> entries = new ArrayList<>();

    EntryListData(Memo memo, int type) {
        super(memo, type);
    }

    public ArrayList<E> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<E> entries) {
        // The given list is kept, not copied, so later changes made to it are saved too.
        this.entries = entries;
    }

    /** The entry's text, the first of its fields. */
    abstract String getText(E entry);

    abstract JSONArray toArray(E entry);

    abstract E fromArray(JSONArray item);

    @Override
    public String getText() {
        String[] texts = new String[entries.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = getText(entries.get(i));
        }
        // Entries whose text is null or empty are skipped; with none left, the result is null.
        return joinTexts(texts);
    }

    @Override
    protected void write(ContentValues values) {
        JSONArray array = new JSONArray();
        for (E entry : entries) {
            array.put(toArray(entry));
        }
        values.put("entries", array.toString());
    }

    @Override
    protected void read(Cursor c) {
        JSONArray array = parseArray(c.getString(c.getColumnIndex("entries")));
        // A new list replaces the old one, so a list taken earlier from getEntries no longer
        // follows the item; a NULL column gives an empty list.
        entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            entries.add(fromArray(array.optJSONArray(i)));
        }
    }
}
