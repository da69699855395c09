package com.valdarex.view.control.wrapper;

import android.widget.RelativeLayout;

/**
 * Notified by SegmentedControl.onClick only for rows laid out with the clickable flag set.
 */
public interface WrapperClickListener {

    /**
     * Method for the interface used in responding to an
     * item click event.
     *
     * @param	control	the parent wrapper view
     * @param	button	the button clicked
     */
    public void onItemClick(final SegmentedControl control, final RelativeLayout button);
}
