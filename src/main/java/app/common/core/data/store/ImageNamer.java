/*
 * Builds absolute .jpg paths for new images in two app-private folders that init prepares. Both
 * name methods share newName, which derives a base name and numbers it until no file exists at
 * that path. Files are only checked, never created here.
 */
package app.common.core.data.store;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths for new image files of memos: photos under files/photo, pictures (pair items, drawings)
 * under files/picture. A name is the source name's base, or the time when there is none.
 */
public final class ImageNamer {

    private static File photoDir;
    private static File pictureDir;

    private ImageNamer() {
    }

    /**
     * Must run before newPhotoName or newPictureName, which use the folders set here. mkdirs does
     * nothing when a folder already exists.
     */
    public static void init(Context context) {
        photoDir = new File(context.getFilesDir(), "photo");
        pictureDir = new File(context.getFilesDir(), "picture");
        photoDir.mkdirs();
        pictureDir.mkdirs();
    }

    public static String newPhotoName(String sourceName) {
        return newName(photoDir, sourceName);
    }

    public static String newPictureName(String sourceName) {
        return newName(pictureDir, sourceName);
    }

    /** dir/base.jpg, numbered base_1.jpg, base_2.jpg ... when the name is taken. */
    private static String newName(File dir, String sourceName) {
        String base;
        if (sourceName == null || sourceName.length() == 0) {
            base = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        } else {
            int dot = sourceName.lastIndexOf('.');
            // Only the last extension is dropped, and a leading dot is kept: photo.png gives
            // photo, a.b.jpg gives a.b, and .nomedia stays .nomedia.
            base = dot > 0 ? sourceName.substring(0, dot) : sourceName;
        }
        File file = new File(dir, base + ".jpg");
        // For example, with photo.jpg and photo_1.jpg taken, n stops at 2 and photo_2.jpg is
        // returned. The extension is always .jpg, whatever the source's extension was.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + "_" + n + ".jpg");
        }
        return file.getAbsolutePath();
    }
}
