/*
 * Menu grid entry with a page, id, title and icon; the page-only constructor makes a blank
 * placeholder with id -1.
 */
package com.valdarex.controller.main.menu;

import com.valdarex.view.control.wrapper.GridItem;

public class MenuItem extends GridItem {
    public MenuItem(int page, int id, String title, int iconResId) {
        super(page, id, title, iconResId);
    }

    public MenuItem(int page) {
        super(page, -1, null, 0);
    }
}
