/*
 * Maps rows of checktask to objects and writes the daily records in checktask_record. The
 * constructor unpacks the weekday bit mask and the two yyyymmdd dates of a cursor row, and loadAll
 * and load feed it queries with the same column order. add inserts a row and reads it back. mark
 * and countRecords work on one task's records through its id.
 */
package app.core.data.checkcal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.core.db.Database;

import java.util.ArrayList;

/**
 * A check task (a row of checktask): the weekdays it is done on (index 0 Sunday .. 6 Saturday,
 * 1 = on), an optional period, and its daily records in checktask_record with state 1 done,
 * 2 in progress, 3 failed.
 */
public final class CheckTaskInfo {

    public static final int DONE = 1, PROGRESS = 2, FAIL = 3;

    public int id;
    public String title;
    public int[] weekdays = {1, 1, 1, 1, 1, 1, 1};
    /** {year, month 1-12, day}; null when the task has no period. */
    public int[] startDate, endDate;
    /** yyyyMM of startDate and endDate. */
    public int startYearMonth, endYearMonth;

    private CheckTaskInfo(Cursor c) {
        id = c.getInt(0);
        title = c.getString(1);
        int days = c.getInt(2);
        for (int i = 0; i < 7; i++) {
            // Bit i of the mask sets weekday i; a mask of 65 (bits 0 and 6) gives {1, 0, 0, 0, 0,
            // 0, 1}, that is Sunday and Saturday only.
            weekdays[i] = (days >> i) & 1;
        }
        int start = c.getInt(3);
        int end = c.getInt(4);
        // A zero in either column means no period, and the dates stay null; otherwise each
        // yyyymmdd splits by division into year, month and day.
        if (start != 0 && end != 0) {
            setPeriod(new int[] {start / 10000, (start / 100) % 100, start % 100},
                    new int[] {end / 10000, (end / 100) % 100, end % 100});
        }
    }

    public boolean hasPeriod() {
        return startDate != null && endDate != null;
    }

    /** Sets the period ({year, month, day} each), or none with nulls. */
    public void setPeriod(int[] start, int[] end) {
        startDate = start;
        endDate = end;
        // Each year-month key is year * 100 + month, so month 7 of year Y gives Y * 100 + 7; a
        // null date gives a key of 0.
        startYearMonth = start != null ? start[0] * 100 + start[1] : 0;
        endYearMonth = end != null ? end[0] * 100 + end[1] : 0;
    }

    public static ArrayList<CheckTaskInfo> loadAll(Context context) {
        ArrayList<CheckTaskInfo> list = new ArrayList<>();
        Cursor c = Database.getInstance(context).query(
                "SELECT _id, title, weekdays, start_date, end_date FROM checktask ORDER BY _id");
        if (c != null) {
            // The do-while reads a row before it moves, so the cursor must already stand on the
            // first row; a null cursor yields an empty list.
            do {
                list.add(new CheckTaskInfo(c));
            } while (c.moveToNext());
            c.close();
        }
        return list;
    }

    /** The stored task, or null. */
    public static CheckTaskInfo load(Context context, int id) {
        Cursor c = Database.getInstance(context).query(
                "SELECT _id, title, weekdays, start_date, end_date FROM checktask WHERE _id = ?",
                String.valueOf(id));
        if (c == null) {
            return null;
        }
        // Same cursor rule as loadAll: only the row the cursor stands on is read.
        CheckTaskInfo info = new CheckTaskInfo(c);
        c.close();
        return info;
    }

    /** Stores a task with the given title, done every weekday and with no period. */
    public static CheckTaskInfo add(Context context, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Reading the row back by its new id fills in the columns this insert leaves out.
        return load(context, (int) Database.getInstance(context).getWritableDatabase().insert("checktask", null, values));
    }

    /** Records the state of the day (yyyyMMdd); a second mark of the same day replaces the first. */
    public void mark(Context context, int date, int state) {
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        // Deleting first keeps at most one record per task and day.
        db.delete("checktask_record", "task_dbid = ? AND date = ?", new String[] {String.valueOf(id), String.valueOf(date)});
        ContentValues values = new ContentValues();
        values.put("task_dbid", id);
        values.put("date", date);
        values.put("state", state);
        db.insert("checktask_record", null, values);
    }

    /**
     * Record counts between the days from and to (yyyyMMdd, both included): index 1 done,
     * 2 in progress, 3 failed.
     */
    public int[] countRecords(Context context, int from, int to) {
        int[] counts = new int[4];
        Cursor c = Database.getInstance(context).query("SELECT state, count(*) FROM checktask_record"
                + " WHERE task_dbid = ? AND date BETWEEN ? AND ? GROUP BY state",
                String.valueOf(id), String.valueOf(from), String.valueOf(to));
        if (c != null) {
            do {
                // Each state value indexes the array directly; a state with no records in the
                // range keeps count 0, and none of the three known states uses index 0.
                counts[c.getInt(0)] = c.getInt(1);
            } while (c.moveToNext());
            c.close();
        }
        return counts;
    }
}
