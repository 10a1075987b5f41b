/*
 * Serves a caller-supplied list of NewsFragment pages to a view pager, page i being the i-th
 * entry; the list reference is kept as passed, so later changes to it are seen here.
 */
package com.syvero.toon.business.interact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvero.toon.business.interact.view.NewsFragment;

import java.util.List;

/**
 * The pages of the interact tab: one NewsFragment for each tab of the tab bar, in the tabs' order.
 */
public class InteractAdapter extends FragmentPagerAdapter {

    private final List<NewsFragment> mFragments;

    public InteractAdapter(FragmentManager fm, List<NewsFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws if position lies outside the list; the pager stays within getCount.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
