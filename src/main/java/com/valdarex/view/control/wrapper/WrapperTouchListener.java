package com.valdarex.view.control.wrapper;

import android.widget.RelativeLayout;

public interface WrapperTouchListener {

    /**
     * Method for the interface used in responding to the
     * touch down and touch up events on buttons.
     *
     * @param	control	the parent wrapper view
     * @param	button	the button touched
     */
    public void onTouchDown(final SegmentedControl control, final RelativeLayout button);

    /**
     * Only ACTION_UP reaches here, so a cancelled gesture leaves an onTouchDown with no matching
     * onTouchUp.
     */
    public void onTouchUp(final SegmentedControl control, final RelativeLayout button);
}
