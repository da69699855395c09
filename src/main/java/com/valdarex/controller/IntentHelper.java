/*
 * Builds intents for other apps and system screens and reads what comes back from them. Every
 * start goes through the caller's activity, either plainly or for a result. getPickedMedia reads a
 * picker result and handleResult reads a returning screen's follow-up intent. Shared files become
 * content URIs of the app's file provider, with read access granted to the receiver.
 */
package com.valdarex.controller;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Pair;

import app.common.core.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Intents to other apps and system screens: sharing, the ringtone picker, the app's settings
 * page, and reading what a picker or a returning screen handed back.
 */
public final class IntentHelper {

    /**
     * Private constructor: only the static methods are used.
     */
    private IntentHelper() {
    }

    /** Opens the system page of this app (to grant a denied permission) for the request code. */
    public static void openAppSettings(Activity activity, int requestCode) {
        // The package: URI names this app, so the system opens this app's own details page.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image of a picker result: first its content URI, second its file path or null
     * when it has none. Null when nothing was picked. kind is the item kind the image is for.
     */
    public static Pair<Uri, String> getPickedMedia(Activity activity, Intent intent, int kind) {
        if (intent == null) return null;
        Uri uri = intent.getData();
        // getData holds a single pick; pickers that allow several return ClipData, and only its
        // first item is taken.
        if (uri == null && intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
            uri = intent.getClipData().getItemAt(0).getUri();
        }
        // Null when neither source carries a URI.
        if (uri == null) return null;
        return new Pair<Uri, String>(uri, FileUtil.getPath(activity, uri));
    }

    public static void shareText(Activity activity, String mimeType, String title, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks for the target app each time, and title also serves as its heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Shares the files at the given paths through this app's file provider. */
    public static void shareFiles(Activity activity, String mimeType, String title, ArrayList<String> paths) {
        // The authority has to match the one the file provider is declared with, and each file has
        // to lie under its configured paths, or getUriForFile throws.
        final String authority = activity.getPackageName() + ".fileprovider";
        final ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, authority, new File(path)));
        }
        // Example: one path gives ACTION_SEND with a single EXTRA_STREAM Uri; two or more give
        // ACTION_SEND_MULTIPLE with a list. An empty list also takes the multiple branch, with an
        // empty stream list.
        final Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Without this flag the receiving app cannot open the provider URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Opens the system ringtone picker; the choice comes back to request 511. */
    public static void pickRingtone(Activity activity, String title, int ringtoneType, Uri existing) {
        final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title);
        // existing marks the current choice in the picker.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existing);
        // The picked Uri comes back in RingtoneManager.EXTRA_RINGTONE_PICKED_URI.
        activity.startActivityForResult(intent, 511);
    }

    /**
     * A screen may hand back a follow-up intent (Intent.EXTRA_INTENT) in its result; this starts
     * it and tells whether there was one.
     */
    public static boolean handleResult(Activity activity, Intent result) {
        // result has to be non-null; getParcelableExtra is called on it directly.
        final Intent next = result.getParcelableExtra(Intent.EXTRA_INTENT);
        // false tells the caller that nothing was started and it has to handle the result itself.
        if (next == null) return false;
        activity.startActivity(next);
        return true;
    }
}
