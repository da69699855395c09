/*
 * Thread that writes the memo and its items, then finishes the editor.
 */
package com.valdarex.controller.memo;

import android.graphics.Bitmap;

import app.common.core.data.memo.SubmemoData;
import app.common.ui.editor.submemo.view.SubmemoView;

import java.util.ArrayList;

/**
 * Saves the memo with its items and closes the editor. The items' edits and the thumbnail are
 * taken on the UI thread, when the thread is made; the database work runs on the thread.
 */
final class SaveThread extends Thread {
    private final AmznMemoActivity activity;
    private final ArrayList<SubmemoData> list = new ArrayList<>();
    private final Bitmap thumbnail;

    SaveThread(AmznMemoActivity activity) {
        this.activity = activity;
        // Each item commits its edits before its data is taken, so the list holds the latest state
        // in the order of the items; this runs on whichever thread creates the object.
        for (SubmemoView item : activity.items) {
            item.commit();
            list.add(item.getData());
        }
        thumbnail = activity.getThumbnail();
    }

    @Override
    public void run() {
        activity.memo.save(list, thumbnail);
        // finishWith runs on this thread, after save has returned.
        activity.finishWith(true);
    }
}
