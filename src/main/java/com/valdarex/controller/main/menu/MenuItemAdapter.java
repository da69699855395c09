/*
 * Draws each menu item as a title and an icon in the item layout, and reuses recycled row views.
 */
package com.valdarex.controller.main.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ViewIds;

import com.valdarex.view.control.wrapper.GridItemAdapter;

import java.util.ArrayList;

public final class MenuItemAdapter extends GridItemAdapter {
    public MenuItemAdapter(final Context context, final ArrayList objects, final int resId) {
        super(context, objects, resId);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        TextView title;
        ImageView icon;
        // A new row is inflated and its two child views are cached as keyed tags, so recycled rows
        // skip the findViewById lookups.
        if (view == null) {
            view = View.inflate(context, layoutId, null);
            title = view.findViewById(ViewIds.txtTitle);
            icon = view.findViewById(ViewIds.imgIcon);
            view.setTag(-1, icon);
            view.setTag(-2, title);
        } else {
            icon = (ImageView) view.getTag(-1);
            title = (TextView) view.getTag(-2);
        }
        // Every element in items must be a MenuItem; this cast throws for any other type.
        final MenuItem item = (MenuItem) items.get(position);
        title.setText(item.title);
        icon.setImageResource(item.iconResId);
        return view;
    }
}
