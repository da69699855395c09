/*
 * Adapts the shared entry list to cash entries, each a name and a long amount; the names form the
 * item's text.
 */
package app.common.core.data.memo.submemo;

import app.common.core.data.memo.Memo;

import org.json.JSONArray;

/** A cash book item (type 256): entries with an amount, below 0 for an expense. */
public final class CashData extends EntryListData<CashData.Entry> {

    public static final class Entry {
        public String name;
        public long amount;
    }

    public CashData(Memo memo) {
        super(memo, CASH);
    }

    @Override
    String getText(Entry entry) {
        return entry.name;
    }

    @Override
    protected String getTable() {
        return "submm_cash";
    }

    /** Each entry as [name, amount]. */
    @Override
    JSONArray toArray(Entry entry) {
        return new JSONArray().put(entry.name).put(entry.amount);
    }

    @Override
    Entry fromArray(JSONArray item) {
        Entry entry = new Entry();
        // The isNull check brings a name saved as JSON null back as null, not as text; a missing
        // amount reads as 0.
        entry.name = item.isNull(0) ? null : item.optString(0);
        entry.amount = item.optLong(1);
        return entry;
    }
}
