/*
 * Base of every memo item: it holds the owning memo, the kind bit, the row id and the position,
 * and does the saving, deleting and loading that all kinds share. save and load handle _id,
 * memo_dbid and idx, then pass the values or cursor to the subclass's write or read, and getTable
 * picks the table the row lives in. create maps a kind bit to a new, empty subclass. The static
 * helpers pack string lists into one JSON text column and merge texts for getText.
 */
package app.common.core.data.memo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.core.db.Database;
import app.common.core.data.memo.submemo.AttachData;
import app.common.core.data.memo.submemo.AudioData;
import app.common.core.data.memo.submemo.CashData;
import app.common.core.data.memo.submemo.DiaryData;
import app.common.core.data.memo.submemo.LocationData;
import app.common.core.data.memo.submemo.PhotoData;
import app.common.core.data.memo.submemo.ShoppingData;
import app.common.core.data.memo.submemo.TableData;
import app.common.core.data.memo.submemo.TaskData;
import app.common.core.data.memo.submemo.TextData;
import app.common.core.data.memo.submemo.TextImageData;
import app.common.core.data.memo.submemo.TodoData;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The data of one submemo (item) of a memo; one subclass per kind, the type being its bit.
 *
 * Persistence contract, for every kind (TableData too): each kind has its own table, named by
 * getTable(), whose CREATE statement is in app.base.core.db.Database.SCHEMA, with at least
 * _id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER (the memo's _id) and idx INTEGER (the
 * item's place in the memo); an item is one row. write(ContentValues) puts the kind's own columns
 * (a structure goes into one TEXT column, e.g. as JSON), read(Cursor) reads them back by name from
 * a row of its table (also for reload), getText() gives its plain text or null (search, list
 * summary). Memo.save writes the items in order in one transaction and deletes the rows of items
 * taken out; Memo.delete deletes every row of the memo by memo_dbid. A new column or kind table
 * goes into Database.SCHEMA.
 */
public abstract class SubmemoData {

    /**
     * Each kind is a distinct power of two, one bit per kind, so kinds can be combined in a bit
     * mask.
     */
    public static final int TEXT = 1, TEXTIMAGE = 2, DIARY = 4, PHOTO = 8, TODO = 16, TABLE = 32,
            AUDIO = 64, LOCATION = 128, CASH = 256, SHOPPING = 512, ATTACH = 1024, TASK = 2048;

    /**
     * Every kind once, in ascending bit order.
     */
    static final int[] TYPES = {TEXT, TEXTIMAGE, DIARY, PHOTO, TODO, TABLE, AUDIO, LOCATION, CASH,
            SHOPPING, ATTACH, TASK};

    protected final Memo memo;
    private final int type;
    /**
     * 0 until the row is inserted, and reset to 0 by delete.
     */
    protected int id;
    int index;

    protected SubmemoData(Memo memo, int type) {
        this.memo = memo;
        this.type = type;
    }

    /** A new, empty data object of the given kind. */
    static SubmemoData create(Memo memo, int type) {
        // An unknown type gives null, so callers must check the result before using it.
        switch (type) {
            case TEXT: return new TextData(memo);
            case TEXTIMAGE: return new TextImageData(memo);
            case DIARY: return new DiaryData(memo);
            case PHOTO: return new PhotoData(memo);
            case TODO: return new TodoData(memo);
            case TABLE: return new TableData(memo);
            case AUDIO: return new AudioData(memo);
            case LOCATION: return new LocationData(memo);
            case CASH: return new CashData(memo);
            case SHOPPING: return new ShoppingData(memo);
            case ATTACH: return new AttachData(memo);
            case TASK: return new TaskData(memo);
            default: return null;
        }
    }

    public int getType() {
        return type;
    }

    public Memo getMemo() {
        return memo;
    }

    /** The item's place in the memo. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The row's _id; 0 until saved. */
    public int getId() {
        return id;
    }

    public boolean isStored() {
        return id > 0;
    }

    protected abstract String getTable();

    protected abstract void write(ContentValues values);

    protected abstract void read(Cursor c);

    /** Plain text of the item, or null. */
    public abstract String getText();

    /** Inserts or updates the row as item index of memo memoId. */
    void save(SQLiteDatabase db, int memoId, int index) {
        this.index = index;
        // The shared columns go in first; write then adds the kind's own columns to the same
        // values.
        ContentValues values = new ContentValues();
        values.put("memo_dbid", memoId);
        values.put("idx", index);
        write(values);
        // A stored item updates its row in place; a new one is inserted and keeps the new _id.
        // db.insert returns -1 on failure, which leaves isStored false, so the next save tries an
        // insert again.
        if (id > 0) {
            db.update(getTable(), values, "_id = ?", new String[] {String.valueOf(id)});
        } else {
            id = (int) db.insert(getTable(), null, values);
        }
    }

    void delete(SQLiteDatabase db) {
        db.delete(getTable(), "_id = ?", new String[] {String.valueOf(id)});
        // Clearing id makes a later save insert a fresh row instead of updating the deleted one.
        id = 0;
    }

    /** Reads the stored row again, dropping unsaved changes. */
    public void reload() {
        Cursor c = Database.getInstance().query(
                "SELECT * FROM " + getTable() + " WHERE _id = ?", String.valueOf(id));
        if (c != null) {
            read(c);
            c.close();
        }
    }

    /** Fills this object from the current row of a cursor over its table. */
    void load(Cursor c) {
        // The cursor must already be on a row of this kind's table; read then fills the kind's own
        // fields from the same row.
        id = c.getInt(c.getColumnIndex("_id"));
        index = c.getInt(c.getColumnIndex("idx"));
        read(c);
    }

    /** Strings (file paths) as one text column. */
    protected static String joinList(String[] list) {
        // Example: paths a.jpg and b.jpg become the text ["a.jpg","b.jpg"], which splitList turns
        // back into the array.
        return new JSONArray(Arrays.asList(list)).toString();
    }

    protected static String[] splitList(String value) {
        JSONArray array = parseArray(value);
        String[] list = new String[array.length()];
        for (int i = 0; i < list.length; i++) {
            // optString gives a non-string element as its text form rather than failing.
            list[i] = array.optString(i);
        }
        return list;
    }

    /** The JSON array of a text column; empty for null. */
    protected static JSONArray parseArray(String value) {
        try {
            return value != null ? new JSONArray(value) : new JSONArray();
        } catch (JSONException e) {
            // Malformed stored text surfaces as an unchecked exception, so read does not have to
            // declare JSONException.
            throw new IllegalStateException(e);
        }
    }

    protected static String joinTexts(ArrayList<String> texts) {
        return joinTexts(texts.toArray(new String[0]));
    }

    /** The non-empty texts line by line; null when there is none. */
    protected static String joinTexts(String... texts) {
        StringBuilder sb = new StringBuilder();
        for (String text : texts) {
            if (text != null && text.length() > 0) {
                // A newline goes only between kept texts. Example: a, null, empty, b gives a and b
                // on two lines.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(text);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
