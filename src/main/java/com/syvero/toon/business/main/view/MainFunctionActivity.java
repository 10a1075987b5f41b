package com.syvero.toon.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * The launcher: the main screen, holding the app's main tabs (a fragment each) above a bottom tab bar.
 * Other modules open it on a tab through MainProvider (extra {@link #INDEX_PAGE}).
 */
public class MainFunctionActivity extends FragmentActivity {

    public static final String INDEX_PAGE = "indexPage";
    public static final String FEED_ID = "feedId";
    public static final String CARD_TYPE = "cardType";

    private static boolean exist;

    /** Tab titles, in tab order. */
    private static final int[] TAB_TITLES = {};

    private final Fragment[] mFragments = new Fragment[TAB_TITLES.length];
    private LinearLayout mTabBar;
    private int mCurrentIndex = -1;

    public static boolean isExist() {
        return exist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exist = true;
        setContentView(R.layout.activity_main_function);
        mTabBar = (LinearLayout) findViewById(R.id.main_function_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_function_tab, mTabBar, false);
            tab.setText(TAB_TITLES[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            mTabBar.addView(tab);
        }
        switchTab(getIntent().getIntExtra(INDEX_PAGE, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchTab(intent.getIntExtra(INDEX_PAGE, mCurrentIndex));
    }

    @Override
    protected void onDestroy() {
        exist = false;
        super.onDestroy();
    }

    /**
     * Shows the tab at index; an index out of range leaves the current tab.
     */
    public void switchTab(int index) {
        if (index < 0 || index >= TAB_TITLES.length || index == mCurrentIndex) {
            return;
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_function_container, mFragments[index]).commitAllowingStateLoss();
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            mTabBar.getChildAt(i).setSelected(i == index);
        }
        mCurrentIndex = index;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Hides the bottom tab bar while a tab shows a page of its own (the workbench's expanded card), or shows it again.
     */
    public void hideView(boolean hide) {
        mTabBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            default:
                return new Fragment();
        }
    }
}
