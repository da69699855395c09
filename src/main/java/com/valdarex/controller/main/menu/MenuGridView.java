/*
 * Grid fragment for the main menu: it gives GridFragment the menu grid and menu item layouts, and
 * MenuItemAdapter to draw each item.
 */
package com.valdarex.controller.main.menu;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.res.LayoutIds;

import com.valdarex.view.control.wrapper.GridFragment;
import com.valdarex.view.control.wrapper.GridItemAdapter;
import com.valdarex.view.control.wrapper.OnGridItemListener;

import java.util.ArrayList;

public final class MenuGridView extends GridFragment {
    @SuppressLint("ValidFragment")
    public MenuGridView(final Activity activity, final ArrayList items, final OnGridItemListener listener) {
        super(activity, items, listener, LayoutIds.main_menu_gridview, LayoutIds.main_menuitem);
    }

    @Override
    protected GridItemAdapter createAdapter() {
        return new MenuItemAdapter(activity, items, itemLayoutId);
    }
}
