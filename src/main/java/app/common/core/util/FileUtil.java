/*
 * Gathers static file helpers shared by other classes: path resolution for file and content URIs
 * through queryData, which UriResolver also uses; kind checks by lowercase extension, with a
 * fallback for media content URIs; and name building. It also saves bitmaps and copies files over
 * plain streams. I/O failures are logged and reported as false or null rather than thrown.
 */
package app.common.core.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.core.util.LogUtils;
import app.core.util.ParseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Files: paths and names, kinds by extension, saving bitmaps and copying.
 */
public final class FileUtil {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    /**
     * Parallel to IMAGE_EXTENSIONS: the type at each index belongs to the extension at that index,
     * so .jpg and .jpeg both give 1. The two arrays must keep the same order and length.
     */
    private static final int[] IMAGE_TYPES = {1, 1, 2, 3, 4, 5};
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".amr", ".3gp", ".flac"};

    private FileUtil() {
    }

    /** Whether the path names an existing directory (isDir) or file. */
    public static boolean exists(String path, boolean isDir) {
        if (path == null) return false;
        final File file = new File(path);
        // isDirectory and isFile are both false for a missing path, so either mode answers false
        // then.
        return isDir ? file.isDirectory() : file.isFile();
    }

    /** The last part of the path, or null. */
    public static String getFileName(String path) {
        if (path == null) return null;
        // A path without a slash is returned whole (lastIndexOf gives -1, so it starts at 0); a
        // path ending in a slash gives the empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file path of a file or media URI, or null when the provider gives none; UriResolver
     * then tries document URIs.
     */
    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A content URI is asked for its _data column; providers without that column give
            // null.
            return queryData(activity, uri, null, null);
        }
        return null;
    }

    /** The file path column of a content query, or null. */
    public static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and only the first matching row is read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A provider without the column gives no path.
        } finally {
            // The cursor is closed on every path, including after a return from inside the try.
            ParseUtil.closeCursor(cursor);
        }
        return null;
    }

    /**
     * The image kind of a path or URI: 1 JPEG, 2 PNG, 3 GIF, 4 BMP, 5 WebP by extension, 1 for a
     * URI of the image media kind, else 0.
     */
    public static int getImageType(String path) {
        if (path == null) return 0;
        // Lowercasing makes the check case-insensitive: IMG.JPG gives 1 and a.Png gives 2.
        final String text = path.toLowerCase(Locale.US);
        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
            if (text.endsWith(IMAGE_EXTENSIONS[i])) return IMAGE_TYPES[i];
        }
        return (text.startsWith("content:") && text.contains("image")) ? 1 : 0;
    }

    /** Whether the path or URI is audio, by extension or by the audio media kind of a URI. */
    public static boolean isAudio(String path) {
        if (path == null) return false;
        final String text = path.toLowerCase(Locale.US);
        for (String extension : AUDIO_EXTENSIONS) {
            if (text.endsWith(extension)) return true;
        }
        // Uses the same fallback as getImageType: a content URI with audio anywhere in it counts.
        // .3gp files are treated as audio.
        return text.startsWith("content:") && text.contains("audio");
    }

    /** A file in the named folder of the app's cache; the folder is created. */
    public static File getCacheFile(Context context, String folder, String fileName) {
        final File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /** A file name made from the last part of a URI or path, ending in the extension. */
    public static String makeFileName(String uriText, String extension) {
        String name = Uri.decode(uriText.substring(uriText.lastIndexOf('/') + 1));
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() == 0) name = "file" + System.currentTimeMillis();
        // The lowercased name is compared, so the extension must be given in lowercase to match;
        // a.MP3 with .mp3 stays a.MP3.
        return name.toLowerCase(Locale.US).endsWith(extension) ? name : name + extension;
    }

    /** Saves the bitmap at the path, as PNG for a .png name and JPEG otherwise. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        final File file = new File(path);
        // Missing parent folders are made first; a bare file name has no parent and skips this
        // step.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            final boolean png = path.toLowerCase(Locale.US).endsWith(".png");
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.error(e);
            return false;
        } finally {
            ParseUtil.closeOutput(out);
        }
    }

    /**
     * Copies source to target in 8 KB chunks, replacing the target's content. It returns false and
     * logs when either file cannot be opened or a read or write fails, and both streams are closed
     * in the finally block.
     */
    public static boolean copyFile(String source, String target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.error(e);
            return false;
        } finally {
            ParseUtil.closeInput(in);
            ParseUtil.closeOutput(out);
        }
    }
}
