/*
 * Feeds a ViewPager from a list of ready-made fragments, page N being fragment N.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of the contact screen (the overview of all cards, and one card's contacts and groups).
 */
public class CardAndGroupFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public CardAndGroupFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept as is, so a change to it shows only after
        // notifyDataSetChanged; a null list gives no pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
