/*
 * Each row holds either images or videos, never both, plus a thumbs array of the same length, all
 * replaced together under the view's lock. Setting items allocates empty slots and posts the row
 * to the picker thread. flush fills the slots there and calls postInvalidate, and until then
 * onDraw paints a grey cell for each empty slot. Taps become a cell index from the last touch's x
 * and go back to the picker, which owns the selection.
 */
package com.valdarex.view.imagepciker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import app.core.media.ImageItem;
import app.core.media.VideoItem;

/**
 * One row of the image picker: up to AmznImagePickerActivity.COLUMNS square thumbnails. It is made
 * with its items only, so it reaches its context, listener and thread through the open picker
 * screen. Thumbnails are decoded on the picker thread (flush); a tap picks an item, a long press
 * marks it for a pick of several.
 */
public final class AmznImagePickerLineView extends View implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Captured at construction: the static instance must be set, and its thread started, before
	 * any row is built.
	 */
	private final AmznImagePickerActivity picker;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect source = new Rect();
	private final Rect cell = new Rect();
	private ImageItem[] images;
	private VideoItem[] videos;
	private Bitmap[] thumbs;
	/**
	 * x of the latest touch, recorded in onTouchEvent before the click or long-click callback
	 * reads it.
	 */
	private float touchX;

	public AmznImagePickerLineView(ImageItem[] items) {
		super(AmznImagePickerActivity.instance);
		picker = AmznImagePickerActivity.instance;
		setOnClickListener(this);
		setOnLongClickListener(this);
		setImages(items);
	}

	public AmznImagePickerLineView(VideoItem[] items) {
		super(AmznImagePickerActivity.instance);
		picker = AmznImagePickerActivity.instance;
		setOnClickListener(this);
		setOnLongClickListener(this);
		setVideos(items);
	}

	public synchronized void setImages(ImageItem[] items) {
		images = items;
		videos = null;
		// A fresh array of empty slots; recycling the old bitmaps is the job of reset.
		thumbs = new Bitmap[items.length];
		// Decoding happens later on the picker thread; until then onDraw shows grey cells.
		picker.thread.postUpdate(this);
		invalidate();
	}

	public synchronized void setVideos(VideoItem[] items) {
		videos = items;
		images = null;
		thumbs = new Bitmap[items.length];
		picker.thread.postUpdate(this);
		invalidate();
	}

	/** Drops the thumbnails before the row is filled again. */
	public synchronized void reset() {
		if(thumbs != null) {
			// recycle frees each bitmap's memory at once; the slot is nulled so flush decodes it
			// again the next time the row is posted.
			for(int i = 0; i < thumbs.length; i++) {
				if(thumbs[i] != null) {
					thumbs[i].recycle();
					thumbs[i] = null;
				}
			}
		}
	}

	public synchronized void recycle() {
		reset();
		thumbs = null;
		images = null;
		videos = null;
	}

	/** Decodes the missing thumbnails; runs on the picker thread while holding this view's lock. */
	void flush() {
		// A recycled row has null thumbs, so a decode still pending for it does nothing.
		if(thumbs == null) return;
		// Target cell size from the screen width: 1080 px gives 360 px cells.
		int size = getResources().getDisplayMetrics().widthPixels / AmznImagePickerActivity.COLUMNS;
		for(int i = 0; i < thumbs.length; i++) {
			if(thumbs[i] == null) {
				thumbs[i] = images != null ? decode(images[i].path, size)
						: ThumbnailUtils.createVideoThumbnail(videos[i].path, MediaStore.Images.Thumbnails.MINI_KIND);
			}
		}
		// postInvalidate, because this runs off the UI thread.
		postInvalidate();
	}

	private static Bitmap decode(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		// The largest power of two that keeps both sides at least one cell wide
		int sample = 1;
		// A 4000x3000 photo with 360 px cells: sample 2 gives 2000x1500, 4 gives 1000x750 and 8
		// gives 500x375. Sample 16 would leave 250 < 360, so the sample stays 8.
		while(options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Square cells: the row is one cell tall, its width divided by COLUMNS.
		setMeasuredDimension(width, width / AmznImagePickerActivity.COLUMNS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The picker thread only fills empty slots, so drawing needs no lock
		Bitmap[] thumbs = this.thumbs;
		ImageItem[] images = this.images;
		if(thumbs == null) return;
		int size = getWidth() / AmznImagePickerActivity.COLUMNS;
		for(int i = 0; i < thumbs.length; i++) {
			// A 2 px inset on every side leaves a 4 px gap between cells; with 360 px cells, cell
			// 1 spans 362 to 718.
			cell.set(i * size + 2, 2, (i + 1) * size - 2, size - 2);
			Bitmap thumb = thumbs[i];
			if(thumb != null) {
				// The middle square of the thumbnail fills the cell
				int w = thumb.getWidth(), h = thumb.getHeight(), side = Math.min(w, h);
				// Centre crop: a 500x375 thumbnail uses x 62 to 437 and its whole height.
				source.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
				canvas.drawBitmap(thumb, source, cell, paint);
			} else {
				// Style and colour are set again for each cell, because the border below turns the
				// shared paint into a blue stroke.
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.LTGRAY);
				canvas.drawRect(cell, paint);
			}
			// Only image rows can be marked, so video rows never draw a border.
			if(images != null && images[i].checked) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(8);
				paint.setColor(Color.BLUE);
				canvas.drawRect(cell, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		touchX = e.getX();
		// Calls super so click and long-click detection still run.
		return super.onTouchEvent(e);
	}

	/** Index of the item under the last touch, or -1. */
	private int getTouchedIndex() {
		// Integer cell from x: with 360 px cells, x = 500 gives 1. A slot past the items of a
		// short last row gives -1.
		int index = (int) (touchX / (getWidth() / AmznImagePickerActivity.COLUMNS));
		int count = images != null ? images.length : videos.length;
		return index < count ? index : -1;
	}

	@Override
	public void onClick(View v) {
		int index = getTouchedIndex();
		if(index < 0) return;
		if(images != null) {
			picker.onImageSelected(this, images[index], index);
		} else {
			picker.onVideoSelected(this, videos[index], index);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		int index = getTouchedIndex();
		// Returning false leaves a long press on a video row or an empty slot unconsumed.
		if(index < 0 || images == null) return false;
		picker.check(this, images[index]);
		return true;
	}
}
