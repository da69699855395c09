/*
 * Holds a reminder's text, alarm time and repeat code as plain fields with getters and setters.
 * They map one-to-one onto the text, time and repeat columns of submm_todo, and getText exposes
 * only the text.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/**
 * A todo / reminder item (type 16): its text, the alarm time (millis, 0 = none) and the repeat
 * (0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly).
 */
public final class TodoData extends SubmemoData {

    private String text;
    private long time;
    private int repeat;

    public TodoData(Memo memo) {
        super(memo, TODO);
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    protected String getTable() {
        return "submm_todo";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("text", text);
        values.put("time", time);
        values.put("repeat", repeat);
    }

    @Override
    protected void read(Cursor c) {
        text = c.getString(c.getColumnIndex("text"));
        // Time is read as a long so that millisecond values beyond the int range survive the round
        // trip. Repeat comes back as the stored code, with no range check.
        time = c.getLong(c.getColumnIndex("time"));
        repeat = c.getInt(c.getColumnIndex("repeat"));
    }
}
