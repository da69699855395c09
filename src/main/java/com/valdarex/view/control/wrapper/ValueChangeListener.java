/*
 * A single method; AmznViewPager keeps one implementation of it for page changes.
 */
package com.valdarex.view.control.wrapper;

/**
 * Told the new index whenever a wrapper's current index changes.
 */
public interface ValueChangeListener {

    public void onIndexChanged(int index);
}
