/*
 * Holds the one SQLite helper, which is created and opened on the first getInstance(Context) call;
 * that call also records whether this run created the file. The SCHEMA array drives both onCreate
 * and reset, so a table added there is created and wiped alike. query is the shared read path: it
 * runs raw SQL with bound arguments and returns a cursor already on its first row, or null.
 */
package app.base.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.res.StringIds2;

/**
 * The app's one SQLite database. The schema below is the whole of it: memos, groups, tags, one
 * table per submemo kind (each row tied to its memo by memo_dbid and ordered by idx), missions
 * and check tasks with their daily records.
 */
public final class Database extends SQLiteOpenHelper {

    public static final String NAME = "amznmemo.db";
    public static final int VERSION = 1;

    /** getState: 1 = an existing database was opened, 5 = the database was created on this run. */
    public static final int STATE_OPENED = 1;
    public static final int STATE_CREATED = 5;

    /**
     * Each statement must begin with exactly "CREATE TABLE " followed by the name and a space,
     * because reset cuts the table name out of it. The submemo tables share memo_dbid and idx,
     * which Memo uses to load and order them.
     */
    static final String[] SCHEMA = {
        "CREATE TABLE memo_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, icon TEXT,"
            + " color INTEGER DEFAULT -1, use_color INTEGER DEFAULT 0, theme INTEGER DEFAULT 0, tags TEXT,"
            + " default_text TEXT, default_types TEXT, locked INTEGER DEFAULT 0)",
        "CREATE TABLE memo (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_dbid INTEGER, title TEXT, body TEXT,"
            + " date INTEGER, time INTEGER, date2 INTEGER DEFAULT 0, time2 INTEGER DEFAULT 0,"
            + " mdate INTEGER, mtime INTEGER, level INTEGER DEFAULT 0, flags INTEGER DEFAULT 0, style TEXT,"
            + " locked INTEGER DEFAULT 0, latitude INTEGER DEFAULT 0, longitude INTEGER DEFAULT 0, address TEXT,"
            + " tags TEXT, kinds INTEGER DEFAULT 0, thumb BLOB)",
        "CREATE TABLE tag (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
        "CREATE TABLE submm_text (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " text TEXT, styles TEXT)",
        "CREATE TABLE submm_textimg (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " variant INTEGER DEFAULT 2, value0 TEXT, value1 TEXT, styles0 TEXT, styles1 TEXT)",
        "CREATE TABLE submm_diary (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " weather INTEGER DEFAULT 0, emotion INTEGER DEFAULT 0, text TEXT)",
        "CREATE TABLE submm_photo (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " paths TEXT)",
        "CREATE TABLE submm_todo (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " text TEXT, time INTEGER DEFAULT 0, repeat INTEGER DEFAULT 0)",
        "CREATE TABLE submm_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " content TEXT)",
        "CREATE TABLE submm_audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " path TEXT, name TEXT)",
        "CREATE TABLE submm_location (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " latitude INTEGER DEFAULT 0, longitude INTEGER DEFAULT 0, address TEXT, image TEXT)",
        "CREATE TABLE submm_cash (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " entries TEXT)",
        "CREATE TABLE submm_shopping (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " entries TEXT)",
        "CREATE TABLE submm_attach (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " files TEXT)",
        "CREATE TABLE submm_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, memo_dbid INTEGER, idx INTEGER,"
            + " entries TEXT)",
        "CREATE TABLE mission (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
            + " secured INTEGER DEFAULT 0)",
        "CREATE TABLE checktask (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, weekdays INTEGER DEFAULT 127,"
            + " start_date INTEGER DEFAULT 0, end_date INTEGER DEFAULT 0)",
        "CREATE TABLE checktask_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_dbid INTEGER, date INTEGER,"
            + " state INTEGER)"
    };

    /**
     * Null until getInstance(Context) runs; the no-argument getInstance returns it as is.
     */
    private static Database instance;

    private final Context context;
    /**
     * Stays 0 until getInstance(Context) finishes; onCreate sets STATE_CREATED during the first
     * open, and otherwise it becomes STATE_OPENED.
     */
    private int state;

    private Database(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    /** Opens the database on the first call, so getState is known from then on. */
    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context.getApplicationContext());
            // Opening here rather than lazily makes SQLiteOpenHelper run onCreate now for a new
            // file, so state is settled before getInstance returns.
            instance.getWritableDatabase();
            // Still 0 only when onCreate did not run, meaning the file already existed.
            if (instance.state == 0) {
                instance.state = STATE_OPENED;
            }
        }
        return instance;
    }

    /** The instance opened by getInstance(Context). */
    public static Database getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        addDefaultGroup(db);
        state = STATE_CREATED;
    }

    /** The default group is row 1. */
    private void addDefaultGroup(SQLiteDatabase db) {
        // The name is the localised word_memo string and the icon a drawable name that MemoGroup
        // resolves; this row only gets _id 1 when memo_group is empty and its sequence is cleared.
        db.execSQL("INSERT INTO memo_group (name, icon) VALUES (?, ?)",
                new Object[] {context.getString(StringIds2.word_memo), "icons8_folder"});
    }

    /** Deletes all data: every row of every table; the default group is made again. */
    public static void reset(Context context) {
        Database database = getInstance(context);
        SQLiteDatabase db = database.getWritableDatabase();
        // One transaction, so either every table is emptied and the default group re-added, or
        // nothing changes.
        db.beginTransaction();
        try {
            for (String sql : SCHEMA) {
                // "CREATE TABLE name (..."
                db.delete(sql.substring(13, sql.indexOf(' ', 13)), null, null);
            }
            // Clearing the AUTOINCREMENT counters restarts every table's ids at 1, which lets the
            // default group get _id 1 again.
            db.delete("sqlite_sequence", null, null);
            database.addDefaultGroup(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs sql with its '?' args and returns the cursor on its first row, or null when empty. */
    public Cursor query(String sql, String... args) {
        // With no args the varargs array is empty, so sql must then contain no '?'.
        Cursor cursor = getWritableDatabase().rawQuery(sql, args);
        // An empty result closes its own cursor here, so callers close only the non-null cursors
        // they receive, and must close each of those.
        if (cursor.moveToFirst()) {
            return cursor;
        }
        cursor.close();
        return null;
    }
}
