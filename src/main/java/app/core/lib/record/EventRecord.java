/*
 * Plain holder with public fields that list code fills and reads; it has no behaviour of its own.
 */
package app.core.lib.record;

/**
 * A calendar event shown in a memo list (ListRow kind 1): colour, start and end (HHmmss), and
 * its repeat rule (null when it does not repeat).
 */
public final class EventRecord {

    public int color;
    public int startTime, endTime;
    public boolean alarm, allDay;
    public String repeat;
}
