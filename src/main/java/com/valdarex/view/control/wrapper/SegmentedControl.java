package com.valdarex.view.control.wrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res.DrawableIds;

import core.app.common.display.DensityUtils;
import app.base.util.ui.ViewLoader;

/**
 * Builds a vertical stack of rows whose backgrounds depend on their position: single, top, center
 * or bottom. The container exists only after layoutButtons, so call it before attachTo, getButton
 * or setArrowVisible.
 */
public final class SegmentedControl implements View.OnClickListener, View.OnTouchListener {
    static {
        // Result is not used
        DensityUtils.dpToPx(10.0f);
    }

    /**
     * Converted to pixels once, at class load, with the density of that moment.
     */
    public static final int spacing = DensityUtils.dpToPx(5.0f);
    protected static final int arrowMargin = DensityUtils.dpToPx(5.0f);

    protected ViewGroup parent;
    protected Context context;
    protected RelativeLayout container;
    protected RelativeLayout[] buttons;
    protected int count, section;
    protected RelativeLayout.LayoutParams arrowParams;
    protected WrapperClickListener clickListener;
    protected WrapperTouchListener touchListener;

    protected int
    singleDrawable, topDrawable,
    centerDrawable, bottomDrawable;

    /**
     * Constructs a new segmented control.
     *
     * @param	context		the calling context
     * @param	section		the section identifier
     * @param	count		the number of rows of this section
     */
    public SegmentedControl(final Context context, final int section, final int count) {
        // Set the fields
        this.context = context;
        this.section = section;
        // Clamped to at least 1, so the row array is never empty and a zero or negative count
        // gives one single-style row.
        this.count = Math.max(1, count);

        // Set the drawable ids
        this.singleDrawable = DrawableIds.tableview_single_drawable;
        this.topDrawable = DrawableIds.tableview_top_drawable;
        this.centerDrawable = DrawableIds.tableview_center_drawable;
        this.bottomDrawable = DrawableIds.tableview_bottom_drawable;
    }

    /**
     * Attaches the previously created wrapper to a section container.
     *
     * @return	the wrapper layout
     */
    public RelativeLayout attachTo(final ViewGroup parent) {
        // Set the fields
        this.parent = parent;

        // Attach the wrapper container, with the width layoutButtons gave it if any
        final LayoutParams params = container.getLayoutParams();
        parent.addView(container, (params != null) ? params.width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        return container;
    }

    /**
     * Lays out the buttons for this segmented control.
     */
    public void layoutButtons(final int width, final int lrSpacing, final int tbSpacing, final boolean clickable) {
        // Create the container layout
        this.container = ViewLoader.createLayout(context, 0);
        if (width > 0) {
            this.container.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
        this.container.setPadding(lrSpacing, tbSpacing, lrSpacing, tbSpacing);

        // Create the button array
        this.buttons = new RelativeLayout[this.count];
        final int[] buttonIds = new int[this.count];
        // Rows get consecutive ids starting at section, and each BELOW rule names the previous
        // row's id. With section 100 and count 4, the ids are 100, 101, 102 and 103, and row 2
        // sits below 101. The ids must not clash with other views in the container.
        int id = this.section;

        // If there is only a single button, add it
        if (count == 1) {
            // A lone row has no positioning rule and gets id section.
            addButton(0, id, this.singleDrawable,
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), clickable);
        }
        else {
            RelativeLayout.LayoutParams params;
            int i = 0;

            // Add the top button
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addButton(i++, id, this.topDrawable, params, clickable);

            // Add each center button below the previous one
            for (; i <= this.count - 2; i++) {
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, id);
                // The id is raised only after the rule is set, so the rule refers to the previous
                // row.
                id++;
                addButton(i, id, this.centerDrawable, params, clickable);
            }

            // Add the bottom button
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, id);
            // Here i is count-1, and the pre-increment gives the bottom row id section+count-1.
            addButton(i, ++id, this.bottomDrawable, params, clickable);
        }
    }

    /**
     * Adds a button to this segmented control.
     *
     * @param	button		the button
     * @param	buttonId	the button identifier
     * @param	background	the background drawable identifier
     * @param	layoutParams the layout parameters
     * @param	clickable	the clickable flag
     */
    protected void addButton(final int button, final int buttonId, final int background, final RelativeLayout.LayoutParams layoutParams,
    		final boolean clickable) {
        // The index must be below count. Clickable rows send both clicks and touches to this
        // control.
        this.buttons[button] = ViewLoader.createBackgroundLayout(this.context, background, 0);
        this.buttons[button].setId(buttonId);
        if (clickable) {
            this.buttons[button].setClickable(true);
            this.buttons[button].setOnClickListener(this);
            this.buttons[button].setOnTouchListener(this);
        }
        this.container.addView(this.buttons[button], layoutParams);
    }

    public RelativeLayout getButton(final int button) {
    	return this.buttons[button];
    }

    public int getSection() {
    	return this.section;
    }

    /**
     * Sets the visibility of the arrow in a button.
     *
     * @param	button		the button
     * @param	visible		the visible flag
     */
    public void setArrowVisible(final int button, final boolean visible) {
        // A row's tag holds its arrow view, and a non-null tag means the arrow is shown. Repeating
        // a call with the same flag changes nothing, and the row tags must hold nothing else, or
        // this cast fails.
        ImageView arrow = (ImageView) buttons[button].getTag();

        if (arrow == null) {
            if (visible) {
                // Add the more arrow to this button
                if (this.arrowParams == null) {
                    // Created once and shared by the arrows of every row, so a change here moves
                    // them all.
                    this.arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    this.arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    this.arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    this.arrowParams.rightMargin = arrowMargin;
                }

                arrow = new ImageView(context);
                arrow.setImageResource(DrawableIds.amzrenew_btn_more_right);
                buttons[button].addView(arrow, this.arrowParams);
                buttons[button].setTag(arrow);
            }
        }
        else if (!visible) {
            // Clearing the tag lets a later visible call add the arrow again.
            buttons[button].setTag(null);
            buttons[button].removeView(arrow);
        }
    }

    /**
     * Sets the event listener for item click events.
     *
     * @param  clickListener  the click event listener
     */
    public void setClickListener(final WrapperClickListener clickListener) {
    	this.clickListener = clickListener;
    }

    /**
     * Processes the click event on items.
     *
     * @param	view		the view
     */
    @Override
    public void onClick(final View view) {
    	// Without a listener, clicks are dropped.
    	if (this.clickListener != null) {
	    	this.clickListener.onItemClick(this, (RelativeLayout) view);
    	}
    }

    /**
     * Processes the touch event on items.
     *
     * @param	view		the view
     * @param	motionEvent the motion event
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
    	if (this.touchListener != null) {
	    	// Only down and up are forwarded. Move and cancel are ignored.
	    	switch (motionEvent.getAction()) {
	    	case MotionEvent.ACTION_DOWN:
	    		this.touchListener.onTouchDown(this, (RelativeLayout) view);
	    		break;
	    	case MotionEvent.ACTION_UP:
	    		this.touchListener.onTouchUp(this, (RelativeLayout) view);
	    		break;
	    	}
    	}

    	// Returning false leaves the event to the row's own handling, so onClick still fires.
    	// Returning true would consume the touch and stop clicks.
    	return false;
    }
}
