package com.valdarex.view.control.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.util.DrawableLoader;

/**
 * Each create inflates a fresh bar. setTitle before inflateBar fails, because titleView is still
 * null.
 */
public final class SubHeaderBar {
    private LinearLayout bar;
    private TextView titleView;
    private Activity activity;
    private OnClickListener clickListener;

    /**
     * Constructs a new subheader bar.
     *
     * @param	activity	the calling activity
     * @param	clickListener the click event handler
     */
    public SubHeaderBar(final Activity activity, final OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Creates a subheader bar.
     *
     * @param	activity	the calling activity
     * @param	clickListener the click event handler
     * @param	layout		the layout the bar is attached to
     * @param	index		the index in the layout the bar is at
     * @param	icon		the icon image drawable resource id
     * @param	title		the title
     * @param	option1		the first button resource id
     * @param	option2		the second button resource id
     */
    public static SubHeaderBar create(final Activity activity, final OnClickListener clickListener,
    		final LinearLayout layout, final int index, final int icon, final String title,
    		final int option1, final int option2) {
    	final SubHeaderBar subheaderBar = new SubHeaderBar(activity, clickListener);
        subheaderBar.inflateBar(icon, title, option1, option2);

        subheaderBar.setTitle(title);
        subheaderBar.attachTo(layout, index);

        return subheaderBar;
    }

    /**
     * Finds a clickable view in the bar.
     *
     * @param	id			the view identifier
     * @return	the view
     */
    private View findClickableView(final int id) {
    	final View view = this.bar.findViewById(id);
    	// Without a listener, the views are returned unchanged.
    	if (view != null && this.clickListener != null)
    		view.setOnClickListener(this.clickListener);

    	return view;
    }

    /**
	 * Inflates and initializes the views on the bar.
	 *
	 * @param	icon		the icon id
	 * @param	title		the title
	 * @param	option1		the first button resource id
	 * @param	option2		the second button resource id
     * @return	the success result
     */
    public boolean inflateBar(final int icon, final String title, final int option1, final int option2) {
    	/* Inflate the bar */
    	this.bar = (LinearLayout) View.inflate(this.activity, LayoutIds.title_subheaderbar, null);

    	/* Find the icon and title */
    	final ImageView iconView = this.bar.findViewById(ViewIds.imgSubHeaderIcon);
    	// With no icon, the divider is hidden as well, so the title has no divider in front of it.
    	if (icon != 0)			iconView.setImageResource(icon);
    	else {
    		iconView.setVisibility(View.GONE);
    		this.bar.findViewById(ViewIds.viwDivider).setVisibility(View.GONE);
    	}

    	// The title is clickable and receives the shared listener.
    	this.titleView = (TextView) findClickableView(ViewIds.txtSubHeaderTitle);
    	this.titleView.setText(title);

    	/* Find the buttons */
    	if (option1 != 0) {
    		// The option row is shown only when option1 is non-zero, so option2 alone is ignored.
    		final LinearLayout options = this.bar.findViewById(ViewIds.lytSubHeaderOption);
    		options.setVisibility(View.VISIBLE);

    		final ImageView option1View = (ImageView) findClickableView(ViewIds.btnOption1);
    		option1View.setImageResource(option1);

    		// With option2 at 0, that button keeps the state the layout gives it and gets no
    		// listener.
    		if (option2 != 0) {
    			final ImageView option2View = (ImageView) findClickableView(ViewIds.btnOption2);
    			option2View.setImageResource(option2);
    		}
    	}

        return true;
    }

    /**
	 * Sets the title.
	 *
	 * @param	title		the title
	 */
	public void setTitle(final String title) {
		this.titleView.setText(title);
	}

	/**
     * Attaches the subheader bar to a layout.
     *
     * @param	layout		the layout the bar is attached to
     * @param	index		the index in the layout the bar is at
     */
	public void attachTo(final LinearLayout layout, final int index) {
    	// The height is read from the resource on every attach. The index must lie between 0 and
    	// the layout's child count.
    	layout.addView(this.bar, index,
    			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DrawableLoader.getDimensionPixelSize(DimenIds.titSubBarHeight)));
    }
}
