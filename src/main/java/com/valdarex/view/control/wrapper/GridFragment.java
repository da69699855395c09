/*
 * Gets everything it needs through its constructor rather than through arguments. onCreateView
 * inflates the grid layout, takes an adapter from the subclass and registers itself for taps.
 * onItemClick casts the element of items at the tapped position to GridItem, so the subclass's
 * adapter must show that same list in the same order.
 */
package com.valdarex.view.control.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * One page of grid items. The page layout's root is the GridView; a tap on a cell that carries a
 * function (placeholders have id -1) goes to the listener.
 */
public abstract class GridFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected Activity activity;
    /**
     * Raw list of GridItem; grid positions index straight into it.
     */
    protected ArrayList items;
    protected int itemLayoutId;
    private OnGridItemListener listener;
    private int gridLayoutId;

    /**
     * The lint suppression covers the lack of a no-argument constructor, which the system would
     * use to recreate a fragment.
     */
    @SuppressLint("ValidFragment")
    public GridFragment(final Activity activity, final ArrayList items, final OnGridItemListener listener,
            final int gridLayoutId, final int itemLayoutId) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.gridLayoutId = gridLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Called on every onCreateView, so each new view gets a new adapter. Subclasses can build it
     * from the protected activity, items and itemLayoutId.
     */
    protected abstract GridItemAdapter createAdapter();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        final GridView grid = (GridView) inflater.inflate(gridLayoutId, container, false);
        grid.setAdapter(createAdapter());
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final GridItem item = (GridItem) items.get(position);
        // Any negative functionId is ignored. Only the listener's onItemClick is called from here,
        // never onOpen.
        if (item.functionId >= 0) {
            listener.onItemClick(item);
        }
    }
}
