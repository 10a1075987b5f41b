/*
 * Keeps a tab's index and builds its page fragment lazily from the given class on the first
 * getFragment call, then hands back that same instance on every later call.
 */
package com.syvero.toon.business.company.view;

import android.support.v4.app.Fragment;

/**
 * One tab of the company management screen: its index and the page (a fragment of the given class, made when
 * first asked for).
 */
public class TabSpec {

    private final int index;
    private final Class fragmentClass;
    private Fragment fragment;

    public TabSpec(int index, Class fragmentClass) {
        this.index = index;
        this.fragmentClass = fragmentClass;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The class needs a public no-argument constructor; otherwise the reflective failure is
     * rethrown as IllegalStateException naming the class.
     */
    public Fragment getFragment() {
        if (fragment == null) {
            try {
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("tab page " + fragmentClass.getName(), e);
            }
        }
        return fragment;
    }
}
