/*
 * Hosts a two-tab screen that swaps one fragment container between the group-search fragment and
 * the tends-group fragment, starting on search. A tab click is ignored when that tab is already
 * active or when it comes within 1000 ms of the last accepted switch. An accepted switch dismisses
 * the outgoing fragment's loading dialog, flips the tabs' selected states and replaces the
 * container with a new fragment instance. Skin drawables and text colours are reapplied on every
 * resume.
 */
package com.syvero.toon.business.contact.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseSimpleFragmentActivity;
import com.syvero.toon.common.utils.ThemeUtil;

public class ContactTendsGroupActivity extends BaseSimpleFragmentActivity implements View.OnClickListener{

    /**
     * Values for type, which records the active tab.
     */
    public static final int SEARCH_GROUP = 0;

    public static final int MY_GROUP = 1;

    private LinearLayout llMyGroup;

    private LinearLayout llSearchGroup;

    private TextView tvSearchGroup;

    private TextView tvMyGroup;

    private ContactSearchGroupFragment mSearchGroupFragment;

    private ContactTendsGroupFragment mTendsGroupFragment;

    private int type;

    private ImageView ivSearchGroup;

    private ImageView ivMyGroup;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so tab icons and colours follow the current skin.
        setSkinColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_tends);
        llMyGroup = (LinearLayout) findViewById(R.id.ll_my_group);
        llSearchGroup = (LinearLayout) findViewById(R.id.ll_search_group);
        tvSearchGroup = (TextView) findViewById(R.id.tv_search_group);
        tvMyGroup = (TextView) findViewById(R.id.tv_my_group);
        ivSearchGroup = (ImageView) findViewById(R.id.iv_search_group);
        ivMyGroup = (ImageView) findViewById(R.id.iv_my_group);

        llMyGroup.setOnClickListener(this);
        llSearchGroup.setOnClickListener(this);

        // The screen always opens on the search tab.
        type = ContactTendsGroupActivity.SEARCH_GROUP;
        setSearchShow(true);
        openSearchGroup();
    }

    private void setSkinColor(){
        ivMyGroup.setImageDrawable(ThemeUtil.getDrawableSelector("icon_contact_my_group_blue","icon_contact_my_group_gray"));
        ivSearchGroup.setImageDrawable(ThemeUtil.getDrawableSelector("icon_contact_search_group_blue","icon_contact_search_group_gray"));
        tvMyGroup.setTextColor(ThemeUtil.getTabTextSelector());
        tvSearchGroup.setTextColor(ThemeUtil.getTabTextSelector());
    }

    private void setSearchShow(boolean isSearch){
        // Marks exactly one tab's icon and text selected, e.g. true selects search and deselects
        // my-group, letting the selector drawables and colours set in setSkinColor show the active
        // tab.
        ivMyGroup.setSelected(!isSearch);
        ivSearchGroup.setSelected(isSearch);
        tvMyGroup.setSelected(!isSearch);
        tvSearchGroup.setSelected(isSearch);
    }

    /**
     * Shared by both tabs: after a switch at 5000 ms, a click on the other tab at 5800 ms (800 ms
     * apart) is dropped, while one at 6100 ms is accepted.
     */
    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.ll_search_group:
                if (type == ContactTendsGroupActivity.SEARCH_GROUP){
                    // Each early return must close the trace pair itself, since the final
                    // onClickEventExit is skipped.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime-lastClickTime <= 1000) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                lastClickTime = currentTime;
                // Dismisses the outgoing fragment's loading dialog before it is replaced.
                if (mTendsGroupFragment != null){
                    mTendsGroupFragment.dismissLoadingDialog();
                }
                type = ContactTendsGroupActivity.SEARCH_GROUP;
                setSearchShow(true);
                openSearchGroup();
                break;
            case R.id.ll_my_group:
                if (type == ContactTendsGroupActivity.MY_GROUP){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1-lastClickTime <= 1000) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                lastClickTime = currentTime1;
                if (mSearchGroupFragment != null){
                    mSearchGroupFragment.dismissLoadingDialog();
                }
                type = ContactTendsGroupActivity.MY_GROUP;
                setSearchShow(false);
                openMyGroup();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openSearchGroup(){
        // Nulls the other reference so the activity holds only the fragment now shown; a new
        // instance is built on every switch, so its data reloads.
        mTendsGroupFragment = null;
        mSearchGroupFragment = new ContactSearchGroupFragment();
        FragmentTransaction fragmentTransaction= getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        fragmentTransaction.replace(R.id.fragment,mSearchGroupFragment, null).commitAllowingStateLoss();
    }

    private void openMyGroup(){
        mSearchGroupFragment = null;
        mTendsGroupFragment = new ContactTendsGroupFragment();
        FragmentTransaction fragmentTransaction= getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment,mTendsGroupFragment, null).commitAllowingStateLoss();

    }
}
