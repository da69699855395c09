/*
 * Forwards each page selection on the wrapped pager to its index listener and ignores scroll
 * events.
 */
package com.valdarex.view.control.wrapper;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final AmznViewPager pager;

    PagerPageChangeListener(final AmznViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {}

    @Override
    public void onPageScrolled(final int pos, final float offset, final int offsetPx) {}

    @Override
    public void onPageSelected(final int pos) {
        // The listener is read on every selection, so it may be set or cleared after this is
        // registered.
        if (this.pager.pageListener != null) {
        	this.pager.pageListener.onIndexChanged(pos);
        }
    }
}
