package com.valdarex.view.control.wrapper;

/**
 * Both callbacks receive the grid item concerned, so one listener can serve several grid pages.
 */
public interface OnGridItemListener {

    /**
     * Method for the interface used in responding to an
     * open event.
     *
     * @param   item   the item that was opened
     */
    public void onOpen(GridItem item);

    /**
     * Method for the interface used in responding to a
     * click event.
     *
     * @param   item   the item that was clicked
     */
    public void onItemClick(GridItem item);
}
