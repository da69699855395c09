/*
 * Holds a plain text item and its style string, which are written to and read from the text and
 * styles columns of submm_text. getText returns the raw text without its styles.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/** A text item (type 1). */
public final class TextData extends SubmemoData {

    private String text;
    /** The text's styles, as CkyRichEditText.getStyles gives them; null when it has none. */
    private String styles;

    public TextData(Memo memo) {
        super(memo, TEXT);
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public boolean isEmpty() {
        // Null and the empty string both count as empty, so a text that was never set and a
        // cleared text behave alike.
        return text == null || text.length() == 0;
    }

    @Override
    protected String getTable() {
        return "submm_text";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("text", text);
        values.put("styles", styles);
    }

    @Override
    protected void read(Cursor c) {
        // getColumnIndex gives -1 when the cursor lacks a column, and getString then throws, so
        // the query must select both text and styles.
        text = c.getString(c.getColumnIndex("text"));
        styles = c.getString(c.getColumnIndex("styles"));
    }
}
