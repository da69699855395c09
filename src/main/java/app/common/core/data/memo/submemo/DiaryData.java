/*
 * Holds a diary item's weather and emotion choice indices and its entry text, each mapped to its
 * own column of submm_diary.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/** The diary item (type 4): weather and emotion (indices of their choices) and the entry. */
public final class DiaryData extends SubmemoData {

    /**
     * Both start at 0 in a new item, so index 0 is the default choice until a setter is called.
     */
    private int weather;
    private int emotion;
    private String text;

    public DiaryData(Memo memo) {
        super(memo, DIARY);
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    @Override
    public String getText() {
        // Only the entry text counts for search and the summary; weather and emotion add nothing.
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected String getTable() {
        return "submm_diary";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("weather", weather);
        values.put("emotion", emotion);
        values.put("text", text);
    }

    @Override
    protected void read(Cursor c) {
        // Columns are read by name, so their order in the table does not matter.
        weather = c.getInt(c.getColumnIndex("weather"));
        emotion = c.getInt(c.getColumnIndex("emotion"));
        text = c.getString(c.getColumnIndex("text"));
    }
}
