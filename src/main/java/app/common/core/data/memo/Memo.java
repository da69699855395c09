/*
 * Loads, edits and writes one memo row plus its submemo rows, which live in one table per kind,
 * are linked by memo_dbid and are ordered by idx. load reads the row and, on request, every
 * submemo table, sorting the submemos into one list. save rewrites the row, deletes submemo rows
 * no longer listed, saves the rest with their list positions and adds new tags, all in one
 * transaction. Static helpers build display titles, read style colours and render 240-pixel
 * thumbnails. init must run first, because saving, deleting, tag lookup and the no-title text all
 * use the stored application context.
 */
package app.common.core.data.memo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import app.base.core.db.Database;
import app.common.core.data.group.GroupManager;
import app.common.core.data.group.MemoGroup;
import app.common.core.data.memo.detail.MemoDate;
import app.common.core.data.memo.detail.PinLocation;
import app.common.core.data.memo.detail.Tag;
import app.common.core.data.store.ImageNamer;
import app.common.core.util.StyleUtil;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.lib.list.model.item.StringUtil;
import app.res.StringIds2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * A memo: a row of the memo table and its submemos, one row each in the table of their kind.
 * Setters that take a store flag write that one column at once when the memo is stored; the rest
 * is written by save.
 */
public final class Memo {

    /** Flag: the memo has its own background colour ("bgcolor" in its style). */
    public static final int FLAG_BGCOLOR = 512;

    /** Thumbnail edge in pixels. */
    public static final int THUMB_SIZE = 240;

    /**
     * load reads these sixteen columns by position, 0 to 15; kinds and thumb are only written, by
     * save.
     */
    static final String COLUMNS = "_id, group_dbid, title, body, date, time, date2, time2, level, flags,"
            + " style, locked, latitude, longitude, address, tags";

    /**
     * Set by init and used by save, delete, storeColumn, getTags and makeDisplayTitle.
     */
    private static Context appContext;

    /**
     * 0 for a memo never saved or just deleted, and positive once it has a row; isNew and isStored
     * test this.
     */
    private int id;
    private MemoGroup group;
    private String title;
    private String body;
    private MemoDate date;
    private MemoDate secondaryDate;
    private int level;
    private int flags;
    private String style;
    private boolean locked;
    private PinLocation location;
    private String tags;
    /**
     * The submemos as edited now; removeSubmemo drops items from here only, while stored keeps the
     * list that save compares against to find the rows to delete.
     */
    private ArrayList<SubmemoData> submemos = new ArrayList<>();
    /** The submemos that have rows in the database. */
    private ArrayList<SubmemoData> stored = new ArrayList<>();

    /** A new memo in the group, dated now. */
    public Memo(MemoGroup group) {
        this.group = group;
        date = new MemoDate();
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ImageNamer.init(appContext);
    }

    /** The stored memo, with its submemos when withSubmemos is set; null when there is none. */
    public static Memo load(Context context, int id, boolean withSubmemos) {
        Database database = Database.getInstance(context);
        Cursor c = database.query("SELECT " + COLUMNS + " FROM memo WHERE _id = ?", String.valueOf(id));
        if (c == null) {
            return null;
        }
        // The group comes from the GroupManager cache, so a group id missing from that cache
        // leaves the memo with a null group.
        Memo memo = new Memo(GroupManager.getInstance(context).getGroup(c.getInt(1)));
        memo.id = c.getInt(0);
        memo.title = c.getString(2);
        memo.body = c.getString(3);
        memo.date = new MemoDate(c.getInt(4), c.getInt(5));
        // date2 of 0 means there is no secondary date; save writes 0 back when there is none.
        if (c.getInt(6) != 0) {
            memo.secondaryDate = new MemoDate(c.getInt(6), c.getInt(7));
        }
        memo.level = c.getInt(8);
        memo.flags = c.getInt(9);
        memo.style = c.getString(10);
        memo.locked = c.getInt(11) != 0;
        // A pin is kept only when latitude or longitude is non-zero, so a stored location at
        // exactly 0, 0 loads as none.
        if (c.getInt(12) != 0 || c.getInt(13) != 0) {
            memo.location = new PinLocation(c.getInt(12), c.getInt(13), c.getString(14));
        }
        memo.tags = c.getString(15);
        c.close();
        if (withSubmemos) {
            memo.loadSubmemos(database);
        }
        return memo;
    }

    private void loadSubmemos(Database database) {
        for (int type : SubmemoData.TYPES) {
            // A throwaway submemo of each type supplies the table name; SELECT * lets each
            // SubmemoData.load read its own columns, and a type with no rows returns null and is
            // skipped.
            Cursor c = database.query("SELECT * FROM " + SubmemoData.create(this, type).getTable()
                    + " WHERE memo_dbid = ?", String.valueOf(id));
            if (c != null) {
                do {
                    SubmemoData data = SubmemoData.create(this, type);
                    data.load(c);
                    submemos.add(data);
                } while (c.moveToNext());
                c.close();
            }
        }
        // Submemos arrive grouped by table, so sorting by index restores the mixed order they were
        // saved in; indexes 2, 0 and 1 become 0, 1, 2.
        Collections.sort(submemos, new Comparator<SubmemoData>() {
            @Override
            public int compare(SubmemoData a, SubmemoData b) {
                return a.index - b.index;
            }
        });
        // A copy, so later edits to submemos do not change which rows save deletes.
        stored = new ArrayList<>(submemos);
    }

    /**
     * Writes the memo, its submemos in the given order (the editor's items), the tags and the
     * thumbnail (null for none) in one transaction. Stored submemos not in the list are deleted.
     * The modified date becomes now.
     */
    public void save(ArrayList<SubmemoData> items, Bitmap thumbnail) {
        String[] texts = new String[items.size()];
        int kinds = 0;
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
            // body becomes the joined submemo texts and kinds the OR of their types, so types 1
            // and 4 give kinds 5, which ListManager's type filter tests.
            kinds |= items.get(i).getType();
        }
        body = SubmemoData.joinTexts(texts);
        MemoDate now = new MemoDate();
        ContentValues values = new ContentValues();
        values.put("group_dbid", group.getId());
        values.put("title", title);
        values.put("body", body);
        values.put("date", date.toDateValue());
        values.put("time", date.toTimeValue());
        values.put("date2", secondaryDate != null ? secondaryDate.toDateValue() : 0);
        values.put("time2", secondaryDate != null ? secondaryDate.toTimeValue() : 0);
        // The modified date is always now; the created date keeps whatever date holds.
        values.put("mdate", now.toDateValue());
        values.put("mtime", now.toTimeValue());
        values.put("level", level);
        values.put("flags", flags);
        values.put("style", style);
        values.put("locked", locked ? 1 : 0);
        values.put("latitude", location != null ? location.latitude : 0);
        values.put("longitude", location != null ? location.longitude : 0);
        values.put("address", location != null ? location.address : null);
        values.put("tags", tags);
        values.put("kinds", kinds);
        if (thumbnail != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect here.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("thumb", out.toByteArray());
        } else {
            // A null thumbnail clears any stored one.
            values.putNull("thumb");
        }

        SQLiteDatabase db = Database.getInstance(appContext).getWritableDatabase();
        db.beginTransaction();
        try {
            // A stored memo is updated; otherwise the row is inserted, and its new id is what the
            // submemos below store as memo_dbid.
            if (id > 0) {
                db.update("memo", values, "_id = ?", new String[] {String.valueOf(id)});
            } else {
                id = (int) db.insert("memo", null, values);
            }
            // Deletions go by the list from the last load or save, so a submemo left out of items
            // loses its row here, before the items are saved.
            for (SubmemoData data : stored) {
                if (!items.contains(data)) {
                    data.delete(db);
                }
            }
            for (int i = 0; i < items.size(); i++) {
                // Each item is saved with its list position as its index, which loadSubmemos sorts
                // on later.
                items.get(i).save(db, id, i);
            }
            for (Tag tag : getTags()) {
                ContentValues tagValues = new ContentValues();
                tagValues.put("name", tag.name);
                // tag.name is UNIQUE, so CONFLICT_IGNORE skips names already stored instead of
                // failing the transaction.
                db.insertWithOnConflict("tag", null, tagValues, SQLiteDatabase.CONFLICT_IGNORE);
            }
            // Without this call endTransaction rolls back, so an exception above leaves the
            // database unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Updated only after the commit; both become copies of items, so the next save deletes
        // against this list.
        submemos = new ArrayList<>(items);
        stored = new ArrayList<>(items);
        // Reloads the StringUtil cache that getTags and ListManager's tag filter read.
        StringUtil.getInstance(appContext).load();
    }

    /** Deletes the memo and all its submemo rows. */
    public void delete() {
        // Removes rows from every submemo table by memo_dbid, then the memo row, in one
        // transaction; afterwards id is 0, so a later save inserts a new row.
        String[] args = {String.valueOf(id)};
        SQLiteDatabase db = Database.getInstance(appContext).getWritableDatabase();
        db.beginTransaction();
        try {
            for (int type : SubmemoData.TYPES) {
                db.delete(SubmemoData.create(this, type).getTable(), "memo_dbid = ?", args);
            }
            db.delete("memo", "_id = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        stored.clear();
        submemos.clear();
        id = 0;
    }

    /** Drops the loaded submemos; the memo is not used after this. */
    public void release() {
        submemos.clear();
        stored.clear();
    }

    private void storeColumn(boolean store, String column, Object value) {
        // Writes only for a stored memo; for a new one the value waits for save. Integer values
        // are put as numbers, and any other value, null included, is cast to String.
        if (store && id > 0) {
            ContentValues values = new ContentValues();
            if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else {
                values.put(column, (String) value);
            }
            Database.getInstance(appContext).getWritableDatabase().update(
                    "memo", values, "_id = ?", new String[] {String.valueOf(id)});
        }
    }

    public int getId() {
        return id;
    }

    public boolean isNew() {
        return id == 0;
    }

    public boolean isStored() {
        return id > 0;
    }

    public MemoGroup getGroup() {
        return group;
    }

    public void setGroup(MemoGroup group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title, boolean store) {
        this.title = title;
        storeColumn(store, "title", title);
    }

    /** The title, else the first line of the memo's text, else "no title". */
    public String getDisplayTitle() {
        String text = body;
        // With no title and with submemos loaded, the text is rebuilt from the current submemos
        // instead of the stored body, so unsaved edits show in the title.
        if (TextUtils.isEmpty(title) && !submemos.isEmpty()) {
            String[] texts = new String[submemos.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = submemos.get(i).getText();
            }
            text = SubmemoData.joinTexts(texts);
        }
        return makeDisplayTitle(title, text);
    }

    public static String makeDisplayTitle(String title, String text) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if (!TextUtils.isEmpty(text)) {
            // Only the first line is used: "Buy milk", then a newline, then "Eggs" gives "Buy
            // milk"; text without a newline is returned whole.
            int end = text.indexOf('\n');
            return end < 0 ? text : text.substring(0, end);
        }
        // When both are empty, this is the localised word_title_none string, which needs init to
        // have run.
        return appContext.getString(StringIds2.word_title_none);
    }

    public MemoDate getDate() {
        return date;
    }

    public MemoDate getSecondaryDate() {
        // Created on first request, so asking for it gives the memo a secondary date that save
        // then writes.
        if (secondaryDate == null) {
            secondaryDate = new MemoDate();
        }
        return secondaryDate;
    }

    /** Priority 0..5. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level, boolean store) {
        this.level = level;
        storeColumn(store, "level", level);
    }

    public void addFlag(int flag, boolean store) {
        // Flags are only added here, and the whole flags value is stored, not just the new bit.
        flags |= flag;
        storeColumn(store, "flags", flags);
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style, boolean store) {
        this.style = style;
        storeColumn(store, "style", style);
    }

    /** The "bgcolor" of the style, 0 when there is none. */
    public int getBgColor() {
        return bgColorOf(style);
    }

    public static int bgColorOf(String style) {
        String value = StyleUtil.getValue(style, "bgcolor");
        // With no bgcolor this gives 0; a non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked, boolean store) {
        this.locked = locked;
        storeColumn(store, "locked", locked ? 1 : 0);
    }

    public boolean isGroupLocked() {
        return group.isLocked();
    }

    /** Locked by itself or by its group. */
    public boolean isProtected() {
        return locked || group.isLocked();
    }

    /** The codes a locked memo is opened with (the passcode's), or null. */
    public int[] getLockCode() {
        return locked ? PasscodeData.getPasscode() : null;
    }

    public int[] getGroupLockCode() {
        return group.isLocked() ? PasscodeData.getPasscode() : null;
    }

    /** The lock codes of stored memo id when it is locked itself, else null. */
    public static Object findLocked(int id) {
        // Reads only the memo's own lock, not its group's; a missing memo also gives null.
        Cursor c = Database.getInstance().query("SELECT locked FROM memo WHERE _id = ?", String.valueOf(id));
        if (c == null) {
            return null;
        }
        boolean isLocked = c.getInt(0) != 0;
        c.close();
        return isLocked ? PasscodeData.getPasscode() : null;
    }

    public PinLocation getLocation() {
        return location;
    }

    public void setLocation(PinLocation location) {
        this.location = location;
    }

    /** The stored pin of the memo, or null. It is the memo's own object, so changes to it are saved. */
    public PinLocation loadLocation() {
        return location;
    }

    /** The tags, from the "[a][b]" form. */
    public ArrayList<Tag> getTags() {
        ArrayList<Tag> list = new ArrayList<>();
        if (tags != null) {
            StringUtil cache = StringUtil.getInstance(appContext);
            // Both brackets are delimiters and empty tokens are skipped, so "[a][b]" yields a and
            // b; a name missing from the StringUtil cache gets a Tag with id 0.
            StringTokenizer st = new StringTokenizer(tags, "][");
            while (st.hasMoreTokens()) {
                String name = st.nextToken();
                Tag tag = cache.getTag(name);
                list.add(tag != null ? tag : new Tag(0, name));
            }
        }
        return list;
    }

    /** Sets the tags as "[a][b]". */
    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean hasSubmemos() {
        return !submemos.isEmpty();
    }

    /** The submemos in their order. */
    public ArrayList<SubmemoData> getSubmemos() {
        return submemos;
    }

    /** Takes the submemo out of the memo; its row goes at the next save. */
    public void removeSubmemo(SubmemoData data) {
        // stored still holds it, so its row is deleted by a save whose items no longer contain it.
        submemos.remove(data);
    }

    /** The text drawn on the colour, wrapped to the thumbnail. */
    public static Bitmap createTextThumbnail(String text, Typeface typeface, int color, float textSize) {
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // 240 / 16 gives a 15-pixel margin, so text wraps at 210 pixels; lines past the bottom
        // edge are cut off.
        int margin = THUMB_SIZE / 16;
        StaticLayout layout = new StaticLayout(text, paint, THUMB_SIZE - margin * 2,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        canvas.translate(margin, margin);
        layout.draw(canvas);
        return bitmap;
    }

    /** The picture cropped to a square; the alternate, when given, fills the lower right quarter. */
    public static Bitmap createImageThumbnail(Bitmap picture, Bitmap alternate) {
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The centre square of the picture is scaled to fill the whole thumbnail.
        canvas.drawBitmap(picture, centerSquare(picture), new Rect(0, 0, THUMB_SIZE, THUMB_SIZE), paint);
        if (alternate != null) {
            canvas.drawBitmap(alternate, centerSquare(alternate),
                    new Rect(THUMB_SIZE / 2, THUMB_SIZE / 2, THUMB_SIZE, THUMB_SIZE), paint);
        }
        return bitmap;
    }

    private static Rect centerSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        // A 400 by 300 picture gives side 300 and the rect from 50, 0 to 350, 300.
        return new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    /** The top of the view, scaled to the thumbnail width, on the colour. */
    public static Bitmap createViewThumbnail(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        if (view.getWidth() > 0) {
            // A 1080-pixel-wide view is scaled by 240/1080, so only its top 1080 pixels fit; a
            // view with width 0 leaves the plain colour.
            float scale = (float) THUMB_SIZE / view.getWidth();
            canvas.scale(scale, scale);
            view.draw(canvas);
        }
        return bitmap;
    }
}
