/*
 * Keeps one static resources handle and one application context, and reads every string, number,
 * raw text and bitmap through the first, falling back to the second. getDrawable caches drawables
 * by id with a user count, and BitmapRecycler asks isShared before it recycles one, so the count
 * decides when a bitmap may be freed. init rebuilds the weekday name arrays whenever the resources
 * or their locale change. bind or setResources must come before the first lookup.
 */
package app.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Static access to the app's resources: strings, arrays, raw text, dimensions, drawables and
 * bitmaps, and the locale checks and weekday and month names that follow the current locale.
 * The application binds its context at start, so the getters also work from static
 * initialisers that run before any activity has set the resources.
 */
public final class DrawableLoader {

    /** English month names, 1-based (index 0 is empty). */
    public static final String[] englishMonthNames = monthNames(Locale.ENGLISH);
    /** English weekday names, indexed by Calendar.DAY_OF_WEEK (Sunday = 1). */
    public static final String[] englishWeekdayNames = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
    /** Weekday names in the current locale, indexed by Calendar.DAY_OF_WEEK. */
    public static String[] localWeekdayNames;
    /** The weekday names the lists show: local names in Korean, Chinese and Japanese, else English. */
    public static String[] weekdayNames;

    /**
     * Always the application context, so the static field keeps no activity alive.
     */
    private static Context context;
    /**
     * While set, this takes precedence over the context's own resources; it is null after release.
     */
    private static Resources resources;

    // Drawables shared by resource id, with the number of users that hold each one.
    private static final SparseArray<Drawable> drawables = new SparseArray<Drawable>();
    /**
     * Holds the users per id; a missing key reads as 0.
     */
    private static final SparseIntArray drawableUsers = new SparseIntArray();

    static {
        // Runs after the field initialisers above, so the name arrays exist even before bind,
        // using the default locale when no context is known.
        init();
    }

    private DrawableLoader() {
    }

    // ----------------------------------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------------------------------

    /**
     * Keeps the application context; its resources are used until setResources gives others.
     */
    public static void bind(Context ctx) {
        context = ctx.getApplicationContext();
        // Resources set earlier by setResources are kept; only a missing handle is filled from the
        // context.
        if (resources == null) {
            resources = context.getResources();
        }
        // The context's locale may differ from the default one used by the static initialiser, so
        // the names are built again.
        init();
    }

    public static void setResources(Resources res) {
        resources = res;
    }

    /** The resources set by setResources or bind, or null after release. */
    public static Resources getResources() {
        return resources;
    }

    /** Rebuilds the locale-dependent names from the current resources. */
    public static void init() {
        localWeekdayNames = new DateFormatSymbols(getLocale()).getShortWeekdays();
        // getShortWeekdays leaves index 0 empty, so Calendar.DAY_OF_WEEK values index both arrays
        // directly.
        weekdayNames = isEastAsian() ? localWeekdayNames : englishWeekdayNames;
    }

    /** Takes the resources of the given context again, for example after a language change. */
    public static void reload(Context ctx) {
        resources = ctx.getResources();
        init();
    }

    /** Drops the shared drawables and reloads the resources of the bound context. */
    public static void reloadResources() {
        clearCache();
        // Needs a prior bind, because context stays null until then.
        reload(context);
    }

    public static void clearCache() {
        // After clearing, drawables handed out earlier no longer count as shared, so
        // recycleDrawable would recycle their bitmaps.
        drawables.clear();
        drawableUsers.clear();
    }

    /** Drops the shared drawables and the resources; the bound context stays for lazy lookups. */
    public static void release() {
        clearCache();
        resources = null;
    }

    private static Resources res() {
        // Before bind, resources and context are both null, so a lookup then needs setResources
        // first.
        return (resources != null) ? resources : context.getResources();
    }

    // ----------------------------------------------------------------------------------------
    // Strings and numbers
    // ----------------------------------------------------------------------------------------

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return res().getStringArray(resId);
    }

    /**
     * The resource ids held by an array resource; an entry that is not a resource gives dflt.
     */
    public static int[] getResourceIds(int arrayId, int dflt) {
        final TypedArray array = res().obtainTypedArray(arrayId);
        final int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, dflt);
        }
        // A TypedArray must be recycled once its values have been read.
        array.recycle();
        return ids;
    }

    /** The whole text of a raw resource, read as UTF-8. */
    public static String readRawText(int resId) {
        InputStream in = null;
        try {
            in = res().openRawResource(resId);
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.error(e);
            // A read failure is logged and gives null rather than an exception.
            return null;
        } finally {
            // Runs on every path, so the raw stream is handed back even after a read error.
            ParseUtil.closeInput(in);
        }
    }

    /** A dimension in whole pixels. */
    public static int getDimensionPixelSize(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static int getInt(int resId) {
        return res().getInteger(resId);
    }

    // ----------------------------------------------------------------------------------------
    // Drawables and bitmaps
    // ----------------------------------------------------------------------------------------

    /**
     * A drawable shared by every user of the same id. Each call counts one user, and
     * releaseDrawable gives the count back; the last release drops it.
     */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = drawables.get(resId);
        if (drawable == null) {
            // Only the first call for an id loads it; later calls get the same instance, so any
            // state set on it is seen by every user.
            drawable = res().getDrawable(resId);
            drawables.put(resId, drawable);
        }
        // The count starts from 0 for a new id, so two calls for the same id leave it at 2.
        drawableUsers.put(resId, drawableUsers.get(resId) + 1);
        return drawable;
    }

    public static void releaseDrawable(int resId) {
        final int users = drawableUsers.get(resId) - 1;
        // From 2 users, one release leaves 1 and the next removes the drawable; a release for an
        // id never fetched deletes nothing.
        if (users > 0) {
            drawableUsers.put(resId, users);
        } else {
            drawableUsers.delete(resId);
            drawables.remove(resId);
        }
    }

    /** Whether the drawable is one shared by getDrawable, whose bitmap must not be recycled. */
    public static boolean isShared(Drawable drawable) {
        // SparseArray compares values by identity, so only the exact cached instance counts as
        // shared.
        return drawables.indexOfValue(drawable) >= 0;
    }

    /** A drawable with a bitmap of its own, which the caller may recycle. */
    public static BitmapDrawable loadBitmapDrawable(int resId) {
        // The bitmap is decoded anew rather than taken from the cache, so recycling it leaves the
        // shared drawables intact.
        return new BitmapDrawable(res(), loadBitmap(resId));
    }

    /** A newly decoded bitmap, owned by the caller. */
    public static Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(res(), resId);
    }

    /** A newly decoded bitmap scaled to width x height. */
    public static Bitmap loadBitmap(int resId, int width, int height) {
        final Bitmap bitmap = loadBitmap(resId);
        // A null decode, or a bitmap already at the target size, is returned as it is, with no
        // copy.
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The source is freed only when scaling made a new object, so the bitmap returned has
        // never been recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** A newly decoded bitmap, reduced by sampleSize in each direction. */
    public static Bitmap load(int resId, int sampleSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes half the width and half the height, a quarter of the pixels.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(res(), resId, options);
    }

    // ----------------------------------------------------------------------------------------
    // Locale
    // ----------------------------------------------------------------------------------------

    private static Locale getLocale() {
        // Order of lookup: the current resources, then the bound context, then the JVM default.
        if (resources != null) {
            return resources.getConfiguration().locale;
        }
        if (context != null) {
            return context.getResources().getConfiguration().locale;
        }
        // Reached from the static initialiser, before bind has run.
        return Locale.getDefault();
    }

    public static boolean isKorean() {
        return "ko".equals(getLocale().getLanguage());
    }

    public static boolean isChineseOrJapanese() {
        final String language = getLocale().getLanguage();
        return "zh".equals(language) || "ja".equals(language);
    }

    /** Korean, Chinese or Japanese: these show dates as numbers with local weekday names. */
    public static boolean isEastAsian() {
        return isKorean() || isChineseOrJapanese();
    }

    /** Korean and Chinese users keep lunar dates, so date pickers start on the lunar calendar. */
    public static boolean isLunarDefault() {
        final String language = getLocale().getLanguage();
        // Japanese counts as East Asian for the names but does not start on the lunar calendar.
        return "ko".equals(language) || "zh".equals(language);
    }

    private static String[] monthNames(Locale locale) {
        // getShortMonths returns 13 entries, the last one empty; the first 12 move up one slot, so
        // month 1 is names[1].
        final String[] months = new DateFormatSymbols(locale).getShortMonths();
        final String[] names = new String[13];
        names[0] = "";
        System.arraycopy(months, 0, names, 1, 12);
        return names;
    }
}
