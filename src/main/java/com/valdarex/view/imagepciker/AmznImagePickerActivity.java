/*
 * Startup order matters: permission check, then instance, then the PickerThread is started and
 * waited on, and only then is the adapter built. This is because the rows it creates read instance
 * and post to that thread. Selection state is picked, a list of paths in pick order that every
 * exit hands to finishWith. onDestroy undoes it: rows released, thread shut down, instance
 * cleared.
 */
package com.valdarex.view.imagepciker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import app.common.R;
import app.core.media.ImageItem;
import app.core.media.VideoItem;
import app.lib.core.device.Permissions;

import java.util.ArrayList;

/**
 * Image picker: the media store's images in rows of COLUMNS. A tap returns the image; a long press
 * marks images and OK returns all marked ones. The result carries "3222941217442" = 0 with the
 * (first) path in "3222941217443" and, for several, all paths in "3222941217444"; 1 asks the
 * caller for the camera, 2 tells that the storage permission is missing.
 */
public final class AmznImagePickerActivity extends Activity implements ImagePickerListener, View.OnClickListener {
	/**
	 * Cells per row; the row views use it for their height and to map a touch to a cell.
	 */
	static final int COLUMNS = 3;

	/** The open picker, reached by its rows. */
	static AmznImagePickerActivity instance;

	/**
	 * Package-visible so the rows can post decode work to it.
	 */
	PickerThread thread;
	private PickerLineAdapter adapter;
	/**
	 * Paths in the order they were picked; the first one is sent as the single result.
	 */
	private final ArrayList<String> picked = new ArrayList<>();

	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, AmznImagePickerActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without storage access the picker returns at once with code 2, before instance is set or
		// the thread is started.
		if(!Permissions.isGranted(this, Permissions.STORAGE)) {
			finishWith(2, null);
			return;
		}
		instance = this;
		setTitle(R.string.selectPhoto);
		setContentView(R.layout.amzrenew_imagepicker_activity);
		findViewById(R.id.btnPickerCamera).setOnClickListener(this);
		findViewById(R.id.btnPickerOk).setOnClickListener(this);

		thread = new PickerThread();
		thread.start();
		// Rows post to the handler that run() makes on the new thread
		while(thread.handler == null) {
			SystemClock.sleep(1);
		}
		adapter = new PickerLineAdapter(this);
		// Images are queried on the main thread before the list is shown.
		adapter.setImageLines(loadImages());
		((ListView) findViewById(R.id.lstImagePicker)).setAdapter(adapter);
	}

	/** The media store's images, newest first, COLUMNS to a row. */
	private ImageItem[][] loadImages() {
		ArrayList<ImageItem> items = new ArrayList<>();
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA},
				null,
				null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if(cursor != null) {
			while(cursor.moveToNext()) {
				items.add(new ImageItem(cursor.getString(0)));
			}
			cursor.close();
		}
		// Ceiling division for the row count: 7 images make (7 + 2) / 3 = 3 rows, holding 3, 3 and
		// 1.
		ImageItem[][] lines = new ImageItem[(items.size() + COLUMNS - 1) / COLUMNS][];
		for(int n = 0; n < lines.length; n++) {
			int from = n * COLUMNS;
			// toArray copies each slice, so rows do not share the items list; the last row may be
			// shorter than COLUMNS.
			lines[n] = items.subList(from, Math.min(from + COLUMNS, items.size())).toArray(new ImageItem[0]);
		}
		return lines;
	}

	/**
	 * Always RESULT_OK, even for the camera and permission cases, so callers must read the command
	 * extra rather than the result code.
	 */
	private void finishWith(int cmd, ArrayList<String> paths) {
		Intent intent = new Intent();
		intent.putExtra("3222941217442", cmd);
		if(paths != null) {
			// paths, when given, is never empty here, because every caller adds a path first or
			// checks isEmpty.
			intent.putExtra("3222941217443", paths.get(0));
			if(paths.size() > 1) {
				intent.putStringArrayListExtra("3222941217444", paths);
			}
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	/** A tap returns the image, unless images are being marked: then it marks this one too. */
	@Override
	public void onImageSelected(AmznImagePickerLineView view, ImageItem file, int index) {
		if(picked.isEmpty()) {
			picked.add(file.path);
			finishWith(0, picked);
		} else {
			check(view, file);
		}
	}

	@Override
	public void onVideoSelected(AmznImagePickerLineView view, VideoItem file, int index) {
		picked.add(file.path);
		finishWith(0, picked);
	}

	/** Marks or unmarks an image for a pick of several. */
	void check(AmznImagePickerLineView view, ImageItem item) {
		// Flips the flag on the shared ImageItem, which the row draws as a blue border; remove
		// takes out the first equal path.
		item.checked = !item.checked;
		if(item.checked) {
			picked.add(item.path);
		} else {
			picked.remove(item.path);
		}
		// Redraws only this row, which reads checked in onDraw.
		view.invalidate();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnPickerCamera) {
			finishWith(1, null);
		} else if(!picked.isEmpty()) {
			finishWith(0, picked);
		}
	}

	/** Leaving the picker recycles its rows and stops its thread. */
	@Override
	protected void onDestroy() {
		// adapter is null when onCreate returned early, and in that case the thread was never
		// started either.
		if(adapter != null) {
			adapter.release();
			thread.shutdown();
		}
		// Cleared only while it still points here, so a newer picker's reference is kept.
		if(instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
