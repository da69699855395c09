/*
 * Maps a document URI to a file path using its provider authority and document id. External
 * storage ids become paths on the shared storage, and download ids become either a raw path or a
 * download row. Media ids become a row of the matching media table. Any other URI or authority
 * gives null.
 */
package app.common.core.io.file;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.common.core.util.FileUtil;

/**
 * File paths of document URIs (storage, downloads and media documents), the fallback when a
 * provider gives no path of its own.
 */
public final class UriResolver {

    private UriResolver() {
    }

    public static String getPath(Activity activity, Uri uri) {
        // A URI that is not a document URI gets null at once.
        if (uri == null || !DocumentsContract.isDocumentUri(activity, uri)) return null;
        final String id = DocumentsContract.getDocumentId(uri);
        final String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:Pictures/a.jpg" lies on the shared storage.
            final String[] parts = id.split(":", 2);
            // The split limit of 2 keeps colons inside the path. Only the primary volume is
            // resolved; other volumes fall through to null.
            if ("primary".equalsIgnoreCase(parts[0]) && parts.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A raw: id carries the file path itself after its four-character prefix.
            if (id.startsWith("raw:")) return id.substring(4);
            try {
                // Otherwise the id is a numeric download row, looked up through its _data column;
                // a non-numeric id gives null.
                return FileUtil.queryData(activity, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42" is row 42 of the image media table.
            final String[] parts = id.split(":", 2);
            Uri table = null;
            // Ids of any other media kind leave table null and give null.
            if ("image".equals(parts[0])) table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            else if ("video".equals(parts[0])) table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else if ("audio".equals(parts[0])) table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            if (table != null && parts.length > 1) {
                // The row number goes in as a selection argument, not into the selection text.
                return FileUtil.queryData(activity, table, MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]});
            }
        }
        return null;
    }
}
