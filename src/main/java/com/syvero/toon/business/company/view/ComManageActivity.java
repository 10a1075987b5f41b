/*
 * Builds a screen with a tab row above one content frame and switches pages by showing and hiding
 * fragments in that frame. onCreateContentView asks the subclass for the tab specs and one view
 * per tab, and wires each view to setCurrentTab; initDataForActivity then opens the first tab. A
 * page is added to the frame the first time it is chosen and is only hidden afterwards, so each
 * page keeps its state.
 */
package com.syvero.toon.business.company.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;

/**
 * Company management (extras "feedId" of the company card, "comId"): a row of tabs (onPrepareTabSpecs names the
 * pages, getCustomTabView draws each tab) above the selected page; the pages get the screen's extras.
 */
public abstract class ComManageActivity extends BaseTitleActivity {

    private final ArrayList<TabSpec> mTabs = new ArrayList<>();
    private final ArrayList<View> mTabViews = new ArrayList<>();
    /**
     * A value of -1 means no tab has been shown yet, so the first setCurrentTab(0) is not skipped
     * as a repeat.
     */
    private int mCurrentTab = -1;

    /** Adds the tabs of the screen, in their order. */
    public abstract void onPrepareTabSpecs(ArrayList<TabSpec> tabs);

    /** The view of the tab at INDEX in the tab row. */
    protected abstract View getCustomTabView(int index);

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.company_manage);
        builder.setBackButton(v -> finish());
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabRow = new LinearLayout(this);
        page.addView(tabRow);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.com_manage_content);
        page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // Filled once here. The click listeners and mTabViews rely on the list's positions
        // matching the order of the tab views.
        onPrepareTabSpecs(mTabs);
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            View tab = getCustomTabView(i);
            tab.setOnClickListener(v -> setCurrentTab(index));
            tabRow.addView(tab);
            mTabViews.add(tab);
        }
        return page;
    }

    @Override
    public void initDataForActivity() {
        if (!mTabs.isEmpty()) {
            // Needs onCreateContentView to have filled mTabs first; with no tabs, no page is
            // shown.
            setCurrentTab(0);
        }
    }

    /** Shows the page of the tab at INDEX (the others are hidden, kept). */
    public void setCurrentTab(int index) {
        // Tapping the tab already shown does nothing and starts no transaction.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment f = mTabs.get(i).getFragment();
            // Example with three tabs, choosing tab 2 after tab 0: page 2 is added or shown, page
            // 0 is hidden, page 1 is skipped if it was never added, and only tab view 2 stays
            // selected.
            if (i == index && !f.isAdded()) {
                ft.add(R.id.com_manage_content, f);
            } else if (i == index) {
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
            mTabViews.get(i).setSelected(i == index);
        }
        mCurrentTab = index;
        // Allows the commit after the state is saved; the switch may then be lost on restore
        // instead of throwing.
        ft.commitAllowingStateLoss();
    }

    public int getCurrentTabIndex() {
        return mCurrentTab;
    }

    /** The tab index of the page FRAGMENT (-1 when it is no page of this screen). */
    public int indexOf(Fragment fragment) {
        for (TabSpec tab : mTabs) {
            if (tab.getFragment() == fragment) {
                // Returns the index the TabSpec holds, not its position in mTabs. The fragment is
                // matched by identity.
                return tab.getIndex();
            }
        }
        return -1;
    }
}
