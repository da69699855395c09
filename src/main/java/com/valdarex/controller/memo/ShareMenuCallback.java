/*
 * Handles a pick from the share list by sending the memo's share data through IntentHelper.
 */
package com.valdarex.controller.memo;

import android.view.View;

import app.common.core.data.memo.detail.ShareData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.IntentHelper;

/**
 * Sends the kind of content chosen from the share list: 0 text, 1 images, 2 audio.
 */
final class ShareMenuCallback implements MaterialDialog.ListCallback {
    private final AmznMemoActivity activity;

    ShareMenuCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        ShareData shareData = activity.shareData;
        // which is a position in the list and is mapped through choiceTypes to a content type, so
        // the list need not match the 0, 1, 2 order; a position past the end of the array throws.
        switch (shareData.choiceTypes[which]) {
            case 0:
                IntentHelper.shareText(activity, "text/plain", shareData.title, shareData.text);
                break;
            case 1:
                IntentHelper.shareFiles(activity, "image/*", shareData.title, shareData.images);
                break;
            case 2:
                IntentHelper.shareFiles(activity, "audio/*", shareData.title, shareData.audios);
                break;
            default:
                // Other type values send nothing.
                break;
        }
    }
}
