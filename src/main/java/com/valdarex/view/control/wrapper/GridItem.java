/*
 * An immutable value. The constructor's id becomes functionId, and a negative value marks a cell
 * that GridFragment ignores on tap.
 */
package com.valdarex.view.control.wrapper;

/**
 * One cell of a grid page: the page it sits on, the function it starts, its title and icon.
 */
public class GridItem {
    public final int page;
    public final int functionId;
    public final String title;
    public final int iconResId;

    public GridItem(int page, int id, String title, int iconResId) {
        this.page = page;
        this.functionId = id;
        this.title = title;
        this.iconResId = iconResId;
    }
}
