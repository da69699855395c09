/*
 * Adapts the shared entry list to shopping entries, each with a name, count, price and bought
 * flag; the names form the item's text.
 */
package app.common.core.data.memo.submemo;

import app.common.core.data.memo.Memo;

import org.json.JSONArray;

/** A shopping list item (type 512): things to buy with count and price, checked when bought. */
public final class ShoppingData extends EntryListData<ShoppingData.Entry> {

    public static final class Entry {
        public String name;
        public int count;
        public long price;
        public boolean bought;
    }

    public ShoppingData(Memo memo) {
        super(memo, SHOPPING);
    }

    @Override
    String getText(Entry entry) {
        return entry.name;
    }

    @Override
    protected String getTable() {
        return "submm_shopping";
    }

    /** Each entry as [name, count, price, bought]. */
    @Override
    JSONArray toArray(Entry entry) {
        // The order of the fields here must match the indexes that fromArray reads.
        return new JSONArray().put(entry.name).put(entry.count).put(entry.price).put(entry.bought);
    }

    @Override
    Entry fromArray(JSONArray item) {
        Entry entry = new Entry();
        // Missing fields fall back to defaults: count and price 0, bought false. A name saved as
        // JSON null comes back as null.
        entry.name = item.isNull(0) ? null : item.optString(0);
        entry.count = item.optInt(1);
        entry.price = item.optLong(2);
        entry.bought = item.optBoolean(3);
        return entry;
    }
}
