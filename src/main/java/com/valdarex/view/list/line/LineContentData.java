/*
 * Holds three slots of per-line data: labels, thumbnails, state bytes and flags. recycle recycles
 * only the thumbnails whose state is 1, then nulls the arrays. A null labels array marks the
 * object as already recycled, so a second call, including the one from finalize, does nothing.
 */
package com.valdarex.view.list.line;

import android.graphics.Bitmap;

import app.core.util.BitmapRecycler;

/**
 * 行内容数据
 */
public final class LineContentData {
    public String[] labels = new String[3];
    public Bitmap[] thumbnails = new Bitmap[3];
    public byte[] states = new byte[3]; // 1 = the bitmap is recycled on release
    public boolean[] flags = new boolean[3];

    public LineContentData() {
        super();
    }   // end LineContentData()

    /**
     * recycle things
     */
    public void recycle()  {
        if(labels!=null) {
            labels = null;
            flags = null;
            if (thumbnails != null) {
                for (int i = 0; i < 3; i++) {
                    if (thumbnails[i] != null && states[i] == 1) {
                        BitmapRecycler.recycle(thumbnails[i]);
                    }
                }
                thumbnails = null;
            }
            states = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        recycle();
    }

}   // end class LineContentData
