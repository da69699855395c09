/*
 * Answers count, item and id from the list it was given and leaves getView to subclasses. It keeps
 * the list itself rather than a copy, so changes to it show once the adapter is notified.
 */
package com.valdarex.view.control.wrapper;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over the items of one grid page; subclasses inflate each cell from layoutId.
 */
public abstract class GridItemAdapter extends BaseAdapter {
    protected final Context context;
    protected final ArrayList items;
    protected final int layoutId;

    public GridItemAdapter(final Context context, final ArrayList items, final int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id, so ids change when items move.
        return position;
    }
}
