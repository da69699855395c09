/*
 * Adapts a list of ItemStore rows to a ListView, drawing title rows and content rows with the same
 * line view class. Callers own the row list through getRows, fill it, then call
 * notifyDataSetChanged or clear(true). setEditMode switches the static radio mode that every line
 * view shares, then makes each bound view rebind.
 */
package com.valdarex.controller.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.ItemStore;
import app.core.lib.list.model.item.TitleItem;

import com.valdarex.view.list.line.AmznListContentLineView;

import java.util.ArrayList;

/**
 * Shows a list of TitleItem and ContentItem rows, each drawn by an AmznListContentLineView.
 * Callers fill the list getRows returns and then notify.
 */
public final class MemoListAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Raw list of ItemStore objects, each a TitleItem or a ContentItem as its isTitle flag says;
	 * getView casts them without checking.
	 */
	private final ArrayList rows = new ArrayList();

	public MemoListAdapter(Activity activity) {
		this.activity = activity;
	}

	public ArrayList getRows() {
		return rows;
	}

	/**
	 * Passing false lets a caller refill the rows and notify only once.
	 */
	public void clear(boolean notify) {
		rows.clear();
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * In edit mode the rows show selection marks; every row is drawn again to show or drop them.
	 */
	public void setEditMode(boolean editMode) {
		AmznListContentLineView.setRadioMode(editMode);
		for (Object row : rows) {
			// Rows with no line view are skipped, so markUnbound only reaches views that already
			// exist.
			final AmznListContentLineView lineView = ((ItemStore) row).lineView;
			if (lineView != null) {
				lineView.markUnbound();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Any recycled view is cast to a line view, because this adapter creates no other kind.
		final AmznListContentLineView lineView = (view != null) ?
				(AmznListContentLineView) view : new AmznListContentLineView(activity);
		final ItemStore item = (ItemStore) rows.get(position);
		if (item.isTitle) {
			lineView.bindSimple((TitleItem) item);
		} else {
			lineView.bindContent((ContentItem) item);
		}
		return lineView;
	}
}
