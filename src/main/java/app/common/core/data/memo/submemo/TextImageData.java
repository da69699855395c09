/*
 * Holds two slots, each with one value string and one style string; whether a slot is a text or an
 * image follows from the variant bits. getText passes only the text slots to joinTexts, so image
 * paths never appear in the item's text. write and read map the variant, both values and both
 * styles to separate columns.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/**
 * A text and image pair (type 2). The variant is the index in pairSubmemoTypes: 0 image|image,
 * 1 image|text, 2 text|image, 3 text|text; each of the two slots holds its text or the path of
 * its image file.
 */
public final class TextImageData extends SubmemoData {

    private int variant;
    private final String[] values = new String[2];
    /** The styles of a text slot, as CkyRichEditText.getStyles gives them. */
    private final String[] styles = new String[2];

    public TextImageData(Memo memo) {
        // Without a given variant the pair starts as 2: text in slot 0 and an image in slot 1.
        this(memo, 2);
    }

    public TextImageData(Memo memo, int variant) {
        super(memo, TEXTIMAGE);
        this.variant = variant;
    }

    public int getVariant() {
        return variant;
    }

    public String getValue(int slot) {
        // slot must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException, as in every
        // slot accessor.
        return values[slot];
    }

    public void setValue(int slot, String value) {
        values[slot] = value;
    }

    public String getStyles(int slot) {
        return styles[slot];
    }

    public void setStyles(int slot, String styles) {
        this.styles[slot] = styles;
    }

    /** Bit 1 of the variant makes slot 0 a text, bit 0 slot 1. */
    private boolean isText(int slot) {
        // For example, variant 1 (binary 01): slot 0 tests 1 & 2 = 0, so it is an image, and slot
        // 1 tests 1 & 1 = 1, so it is a text, matching image|text.
        return (variant & (slot == 0 ? 2 : 1)) != 0;
    }

    @Override
    public String getText() {
        // An image slot is passed as null in place of its path.
        return joinTexts(new String[] {isText(0) ? values[0] : null, isText(1) ? values[1] : null});
    }

    @Override
    protected String getTable() {
        return "submm_textimg";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("variant", variant);
        // The parameter hides the field named values, so this.values is needed to reach the slot
        // array.
        values.put("value0", this.values[0]);
        values.put("value1", this.values[1]);
        values.put("styles0", styles[0]);
        values.put("styles1", styles[1]);
    }

    @Override
    protected void read(Cursor c) {
        variant = c.getInt(c.getColumnIndex("variant"));
        values[0] = c.getString(c.getColumnIndex("value0"));
        values[1] = c.getString(c.getColumnIndex("value1"));
        styles[0] = c.getString(c.getColumnIndex("styles0"));
        styles[1] = c.getString(c.getColumnIndex("styles1"));
    }
}
