/*
 * Supplies list rows of image or video items, one AmznImagePickerLineView per row of the
 * two-dimensional array last given to setImageLines or setVideoLines. When the list offers no view
 * for reuse, getView builds one and records it in views; a reused view is reset and then refilled
 * with that row's items. recycleViews recycles every recorded view, and release does so only once
 * before dropping the arrays and the list.
 */
package com.valdarex.view.imagepciker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.core.media.ImageItem;
import app.core.media.VideoItem;

import java.util.ArrayList;

public final class PickerLineAdapter extends BaseAdapter {
	private ImageItem[][] imageLines;
	private VideoItem[][] videoLines;
	
	private int mode;
	
	private int rowCount;
	private boolean released;
	private ArrayList views = new ArrayList();
	
	public PickerLineAdapter(Context context) {
		super();
	}
	
	public final void recycleViews() {
		if(!views.isEmpty()) {
			int n = views.size();
			AmznImagePickerLineView v;
			for(int i = 0; i < n; i++) {
				v = (AmznImagePickerLineView) views.get(i);
				v.recycle();
			}
			views.clear();
		}
	}
	
	public final void release() {
		if(released) return;
		released = true;
		
		recycleViews();
		// From here on views is null, so recycleViews and getView must not run after release.
		views = null;
		
		imageLines = null;
		videoLines = null;
	}
	
	public final void setImageLines(ImageItem[][] lines) {
		// Mode 1 selects imageLines in getItem and getView; any other mode reads videoLines.
		mode = 1;
		imageLines = lines;
		// Each line is one row.
		rowCount = lines.length;
	}
	
	public final void setVideoLines(VideoItem[][] lines) {
		mode = 2;
		videoLines = lines;
		rowCount = lines.length;
	}
	
	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int n) {
		if(mode == 1) {
			// An index at or past rowCount yields null instead of throwing.
			return n < rowCount ? imageLines[n] : null;
		} else {
			return n < rowCount ? videoLines[n] : null;
		}
	}
	
	@Override
	public View getView(int n, View v, ViewGroup parent) {
		final AmznImagePickerLineView lineView;
		
		if(mode == 1) {
			if(v == null) {
				lineView = new AmznImagePickerLineView(imageLines[n]);
				// Only newly built views are recorded, so each is recycled once however often the
				// list reuses it.
				views.add(lineView);
			} else {
				lineView = (AmznImagePickerLineView) v;
				lineView.reset();
				lineView.setImages(imageLines[n]);
			}
		} else {
			if(v == null) {
				lineView = new AmznImagePickerLineView(videoLines[n]);
				views.add(lineView);
			} else {
				lineView = (AmznImagePickerLineView) v;
				lineView.reset();
				lineView.setVideos(videoLines[n]);
			}
		}
		
		return lineView;
	}

	@Override
	public long getItemId(int n) {
		return n;
	}
}
