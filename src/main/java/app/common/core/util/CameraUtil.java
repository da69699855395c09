/*
 * Keeps one static path between the two calls. capture picks a fresh file in the app's external
 * pictures folder, remembers it and hands the camera a content URI for it. getCapturedPath, called
 * when the result arrives, prefers a path the camera returned and otherwise gives the remembered
 * path once.
 */
package app.common.core.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Photos taken with the system camera: capture starts it with a file to write, and
 * getCapturedPath gives that file back when the result arrives.
 */
public final class CameraUtil {

    private static String capturePath;

    private CameraUtil() {
    }

    /** Starts the camera app for the request code; the photo goes to a new file of this app. */
    public static void capture(Activity activity, int requestCode) {
        final File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The current millis in the name keep successive captures from sharing a file.
        final File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        capturePath = file.getAbsolutePath();
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a content URI from the app's FileProvider, whose authority is
        // the package name plus .fileprovider. The write grant lets the camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file of the photo just taken: the one capture named, or the path of a URI the camera
     * returned instead. Null when there is neither.
     */
    public static String getCapturedPath(Activity activity, Intent result) {
        if (result != null && result.getData() != null) {
            // FileUtil.getPath resolves file and content URIs; a URI it cannot resolve falls back
            // to the remembered file.
            final String path = FileUtil.getPath(activity, result.getData());
            if (path != null) return path;
        }
        final String path = capturePath;
        // Cleared after use, so a second call, or a call with no capture, gives null. It stays set
        // when the returned URI's path was used instead.
        capturePath = null;
        return path;
    }
}
