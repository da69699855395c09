/*
 * Plain holder; its time arrives already formatted as text, while the other records keep numbers.
 */
package app.core.lib.record;

/**
 * A note shown in a memo list (ListRow kind 2): its time text and repeat rule (null when it does
 * not repeat).
 */
public final class NoteRecord {

    public String timeText;
    public String repeat;
    public boolean alarm;
}
