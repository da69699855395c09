/*
 * Holds one undo or redo step: a bitmap copied from the drawing and the left and top offsets where
 * it is put back.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.graphics.Bitmap;

/**
 * An undo or redo entry: a copy of a region of the drawing and the place it was taken from.
 */
final class Snapshot
{
	final Bitmap bitmap;
	final int left, top;

	Snapshot(Bitmap bitmap, int left, int top)
	{
		this.bitmap = bitmap;
		this.left = left;
		this.top = top;
	}
}
