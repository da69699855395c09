/*
 * The constructor attaches a PagerPageChangeListener built with this pager. pageListener is
 * package-visible and holds one listener, so addPageListener replaces any earlier one.
 */
package com.valdarex.view.control.wrapper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that reports each selected page to one ValueChangeListener.
 */
public class AmznViewPager extends ViewPager {
    /**
     * Null until addPageListener is called.
     */
    ValueChangeListener pageListener;

    public AmznViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PagerPageChangeListener(this));
    }

    public void addPageListener(final ValueChangeListener listener) {
        this.pageListener = listener;
    }
}
