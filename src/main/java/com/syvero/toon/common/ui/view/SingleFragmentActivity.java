/*
 * Shows one fragment in a screen whose only layout is a FrameLayout built in code. On a first
 * start it reads a Fragment class from the intent, creates it through its no-argument constructor,
 * gives it all the intent's extras as arguments and adds it to the container. After a restore the
 * fragment manager has already put the fragment back, so onCreate only looks it up again by the
 * container's id. getFragment returns whichever fragment was found or made, or null when the
 * screen finished for lack of a class.
 */
package com.syvero.toon.common.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.syvero.toon.common.base.BaseActivity;

/**
 * A screen that hosts one fragment: the fragment's class comes in the extra "fragmentCls", the intent's other
 * extras become the fragment's arguments.
 */
public class SingleFragmentActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragmentCls";

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The restored fragment is found by this id, so the id must be the same every time the
        // screen is created.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentById(container.getId());
            return;
        }
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);
        if (cls == null) {
            // With no class in the intent there is nothing to show, so the screen closes at once.
            finish();
            return;
        }
        try {
            // A class with no public no-argument constructor fails here, and so does a class that
            // is not a Fragment, because the ClassCastException is caught too; both surface as one
            // IllegalArgumentException.
            mFragment = (Fragment) cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
        // The arguments also hold the class itself under EXTRA_FRAGMENT_CLASS, next to the
        // caller's own extras.
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commit();
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
