package com.valdarex.view.control.wrapper;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.util.DrawableLoader;

import com.valdarex.extern.autofittextview.AutofitTextView;

/**
 * Wraps the inflated header layout. inflateBar must run before any setter or attach call, because
 * they all dereference the found views.
 */
public final class TitleBar {
	/**
	 * Shared by all bars and resolved on the first construction. A value of 0 means not yet read.
	 * Both setBarShown and attachAt use it.
	 */
	public static int titleBarHeight;
    private RelativeLayout bar;
    private ImageView leftButton, rightButton, leftInnerButton, rightInnerButton;
    private AutofitTextView titleView;
    private TextView subtitleView;
    private String title;
    private Activity activity;
    private OnClickListener clickListener;

    /**
     * Constructs a new title bar.
     *
     * @param	activity	the calling activity
     * @param	clickListener the click event handler
     */
    public TitleBar(final Activity activity, final OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;

        // The value is read only once. If the resource yields 0, it is read again on each
        // construction.
        if (titleBarHeight == 0) {
        	titleBarHeight = DrawableLoader.getDimensionPixelSize(DimenIds.titBarHeight);
        }
    }

    /**
     * Creates a title bar from the existing resources.
     *
     * @param	activity	the calling activity
     * @param	clickListener the click event handler
     * @param	container	the container to add to
     * @param	titleId		the title text id
     * @param	leftButton	the left button icon id
     * @param	leftInnerButton the left inner button icon id
     * @param	rightInnerButton the right inner button icon id
     * @param	rightButton	the right button icon
     */
    public static TitleBar createFromResource(final Activity activity, final OnClickListener clickListener,
    		final LinearLayout container, final int titleId, final int leftButton, final int leftInnerButton,
    		final int rightInnerButton, final int rightButton) {
    	return create(activity, clickListener, container, DrawableLoader.getString(titleId), leftButton, leftInnerButton, rightInnerButton, rightButton);
    }

    /**
     * Creates a title bar.
     *
     * @param	activity	the calling activity
     * @param	clickListener the click event handler
     * @param	container	the container to add to
     * @param	title		the title
     * @param	leftButton	the left button icon id
     * @param	leftInnerButton the left inner button icon id
     * @param	rightInnerButton the right inner button icon id
     * @param	rightButton	the right button icon
     */
    public static TitleBar create(final Activity activity, final OnClickListener clickListener,
    		final LinearLayout container, final String title, final int leftButton, final int leftInnerButton,
    		final int rightInnerButton, final int rightButton) {
    	final TitleBar titleBar = new TitleBar(activity, clickListener);
    	// Must come before setTitle, which writes to titleView.
    	titleBar.inflateBar();

        titleBar.setTitle(title);
        // An id of 0 skips the setter and leaves the button as the layout defines it, whereas
        // passing 0 to a setter hides the button.
        if (leftButton != 0)			titleBar.setLeftIcon(leftButton);
        if (leftInnerButton != 0)		titleBar.setLeftInnerIcon(leftInnerButton);
        if (rightInnerButton != 0)		titleBar.setRightInnerIcon(rightInnerButton);
        if (rightButton != 0)			titleBar.setRightIcon(rightButton);

        // Index 0 makes the bar the container's first child.
        titleBar.attachTo(container);

        return titleBar;
    }

    /**
     * Finds a clickable view in the bar.
     *
     * @param	id			the view identifier
     * @return	the view
     */
    private View findClickableView(final int id) {
    	final View view = this.bar.findViewById(id);
    	// Returns null when the id is absent from the layout. The listener is attached only when
    	// both the view and the listener exist.
    	if (view != null && this.clickListener != null) {
    		view.setOnClickListener(this.clickListener);
    	}

    	return view;
    }

    /**
	 * Inflates and initializes the views on the bar.
	 *
     * @return	the success result
     */
    public boolean inflateBar() {
        /* Inflate the bar */
    	this.bar = (RelativeLayout) View.inflate(this.activity, LayoutIds.title_headerbar, null);

        /* Find the title and subtitle views */
        this.titleView = (AutofitTextView) findClickableView(ViewIds.txtTitBarTitle);
        // Not given the click listener, unlike the title.
        this.subtitleView = this.bar.findViewById(ViewIds.txtSubTitBarTitle);

        /* Find the buttons */
        this.leftButton = (ImageView) findClickableView(ViewIds.imgTitBarLeft);
        this.leftInnerButton = (ImageView) findClickableView(ViewIds.imgTitBarLeftIn);
        this.rightButton = (ImageView) findClickableView(ViewIds.imgTitBarRight);
        this.rightInnerButton = (ImageView) findClickableView(ViewIds.imgTitBarRightIn);

        return true;
    }

    public RelativeLayout getBar() {
    	return this.bar;
    }

    public TextView getSubtitleView() {
    	return this.subtitleView;
    }

    public AutofitTextView getTitleView() {
    	return this.titleView;
    }

	/**
	 * Sets the title.
	 *
	 * @param	title		the title
	 */
	public void setTitle(final String title) {
		// TextUtils.equals treats two nulls as equal, so an unchanged title returns early without
		// rewriting the view. A combined title and subtitle text set by setSubtitle then stays in
		// place.
		if (!android.text.TextUtils.equals(this.title, title)) {
			this.title = title;

			if (title != null) {
				// The title is parsed as HTML, so any markup in it is rendered and '<' or '&' are
				// interpreted.
				this.titleView.setText(Html.fromHtml(title));
			}
			else {
				this.titleView.setText(null);
			}
		}
	}

	/**
	 * Sets the subtitle.
	 *
	 * @param	subtitle	the subtitle
	 */
	public void setSubtitle(final String subtitle) {
		// A null or empty subtitle hides the subtitle view and puts back the title alone.
		if (android.text.TextUtils.isEmpty(subtitle)) {
			this.subtitleView.setText(null);
			this.subtitleView.setVisibility(View.GONE);
			// Restore the plain title text
			this.titleView.setText(this.title != null ? Html.fromHtml(this.title) : null);
		}
		else {
			// A non-empty subtitle goes inside titleView as a small second line, and subtitleView
			// is left as it was. For title "Inbox" and subtitle "3 new", the text is
			// "Inbox<br><small>3 new</small>".
			this.titleView.setText(Html.fromHtml(
					this.title + "<br><small>" + subtitle + "</small>"));
		}
	}

	/**
	 * Sets the left icon.
     *
     * @param	icon		the drawable id
     */
	public void setLeftIcon(final int icon) {
		setButtonIcon(this.leftButton, icon);
	}

	/**
     * Sets the right icon.
     *
     * @param	icon		the drawable id
     */
	public void setRightIcon(final int icon) {
		setButtonIcon(this.rightButton, icon);
	}

	/**
	 * Sets the left inner icon.
     *
     * @param	icon		the drawable id
     */
	public void setLeftInnerIcon(final int icon) {
		setButtonIcon(this.leftInnerButton, icon);
	}

	/**
     * Sets the right inner icon.
     *
     * @param	icon		the drawable id
     */
	public void setRightInnerIcon(final int icon) {
		setButtonIcon(this.rightInnerButton, icon);
	}

	/**
	 * Sets an icon on a button.
	 *
	 * @param	button		the button
	 * @param	icon		the icon drawable id
	 */
	private void setButtonIcon(final ImageView button, final int icon) {
		// An icon of 0 clears the image and makes the button INVISIBLE rather than GONE, so its
		// space is kept and the other buttons do not shift.
		if (icon != 0) {
			button.setImageResource(icon);
			button.setVisibility(View.VISIBLE);
		}
		else {
			button.setImageBitmap(null);
			button.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets the visibility of the bar.
	 *
	 * @param	shown		the shown flag
	 */
	public void setBarShown(final boolean shown) {
		// Collapses the bar by setting its height to 0 instead of changing its visibility. The bar
		// must be attached first, because layout params exist only after attachAt.
		LayoutParams params = this.bar.getLayoutParams();
		params.height = shown ? titleBarHeight : 0;
		// Changing the params in place does not trigger a layout pass, so one is requested here.
		this.bar.requestLayout();
	}

	/**
     * Attaches the title bar to a container.
     *
     * @param  container  the view group that will contain this bar
     */
	public void attachTo(final LinearLayout container) {
		attachAt(container, 0);
    }

	/**
     * Attaches the title bar to a container at the given index.
     *
     * @param  container  the view group that will contain this bar
     * @param  index      the index in the container
     */
	public void attachAt(final LinearLayout container, final int index) {
    	// The height is the shared titleBarHeight, not a value read from the layout.
    	container.addView(this.bar, index,
    			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TitleBar.titleBarHeight));
    }

}
