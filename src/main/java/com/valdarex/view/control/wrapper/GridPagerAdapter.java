/*
 * Each position maps to the fragment at the same index of the given list. FragmentPagerAdapter
 * calls getItem only when it holds no fragment for that position yet.
 */
package com.valdarex.view.control.wrapper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class GridPagerAdapter extends FragmentPagerAdapter {
    private final List fragments;

    public GridPagerAdapter(final FragmentManager manager, final List fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
