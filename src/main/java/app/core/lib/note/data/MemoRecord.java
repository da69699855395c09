/*
 * Plain holder whose two helpers format the stored HHmmss time and test the repeat rule.
 */
package app.core.lib.note.data;

/**
 * A memo reminder shown in a memo list (ListRow kind 3): its time (HHmmss) and repeat rule (null
 * when it does not repeat).
 */
public final class MemoRecord {

    public int time;
    public String repeat;

    public String getTimeText() {
        // 143005 splits into 14 and 30, giving 14:30; the seconds are dropped.
        return String.format("%02d:%02d", time / 10000, (time / 100) % 100);
    }

    public boolean isRepeating() {
        return repeat != null;
    }
}
