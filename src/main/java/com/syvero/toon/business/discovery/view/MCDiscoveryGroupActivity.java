/*
 * Shows the group discovery screen: a header with a back button, a search bar, a five-column menu
 * grid, and three sections (hot, rank and nearby) that a presenter fills through the update
 * methods. onCreateContentView has to run before any update method, because it binds the views
 * those methods change. The presenter is built in initDataFromFront and can be replaced through
 * setPresenter. Clicks from the search bar, the more link and the adapter rows all arrive at
 * onClick, which passes each one to the presenter. onDestroy releases the presenter before the
 * activity is torn down.
 */
package com.syvero.toon.business.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.adapter.MCDiscoveryGroupCommonAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupHotBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupMenuBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupRankBean;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.contract.DiscoveryGroupContract;
import com.syvero.toon.business.discovery.presenter.DiscoveryGroupPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;

import java.util.List;

public class MCDiscoveryGroupActivity extends DiscoveryGroupActivity {
    private LinearLayout mGroupHotLl, mGroupNearbyLl;
    private RelativeLayout mGroupRankRl;
    private NoScrollGridView mMenuNodeView;
    private NoScrollListView mLvHotGroup, mLvNearbyGroup, mLvRankGroup;
    /**
     * Set in initDataFromFront or setPresenter and nulled in onDestroy; onClick uses it without a
     * null check, so clicks must arrive between those points.
     */
    private DiscoveryGroupContract.Presenter mPresenter;

    private String mAdCode;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        // The built header is also stored in the inherited mHeader field, and its back button just
        // finishes the activity.
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.discovery_group_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // The layout is inflated with no parent and returned for the caller to attach.
        View view = View.inflate(getContext(), R.layout.activity_discovery_social, null);
        View mSearchView = view.findViewById(R.id.top_search);
        ((TextView) mSearchView.findViewById(com.syvero.toon.R.id.tv_search_hint)).setText(getContext().getResources().getString(R.string.discovery_group_search_text));
        // The search bar and the more link share this activity as listener; onClick tells them
        // apart by view id.
        mSearchView.setOnClickListener(this);
        view.findViewById(R.id.more_tv).setOnClickListener(this);
        // The section containers and lists are cached here so the update methods can toggle
        // section visibility and set list adapters.
        mGroupHotLl = (LinearLayout) view.findViewById(R.id.head_hot_group);
        mGroupNearbyLl = (LinearLayout) view.findViewById(R.id.head_nearby_group);
        mGroupRankRl = (RelativeLayout) view.findViewById(R.id.head_rank_group);
        mMenuNodeView = (NoScrollGridView) view.findViewById(R.id.appMenuView);
        mLvHotGroup = (NoScrollListView) view.findViewById(R.id.lv_hot_group);
        mLvNearbyGroup = (NoScrollListView) view.findViewById(R.id.lv_nearby_group);
        mLvRankGroup = (NoScrollListView) view.findViewById(R.id.lv_rank_group);
        return view;
    }

    @Override
    public void initDataFromFront() {
        // Super runs first, and then the presenter is built with this activity as its view.
        super.initDataFromFront();
        mPresenter = new DiscoveryGroupPresenter(this);
    }

    @Override
    public void updateMenuNodeView(List<DiscoveryGroupMenuBean> menuBeanList) {
        // A null or empty list hides the grid with GONE so it takes no space, and the previous
        // adapter is left in place; a non-empty list gets a new adapter laid out five columns
        // wide.
        if (menuBeanList != null && menuBeanList.size() > 0) {
            mMenuNodeView.setVisibility(View.VISIBLE);
            mMenuNodeView.setNumColumns(5);
            mMenuNodeView.setAdapter(new MCDiscoveryGroupCommonAdapter<DiscoveryGroupMenuBean>(this, menuBeanList, this));
        } else {
            mMenuNodeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateHotGroup(List<DiscoveryGroupHotBean> hotBeanList) {
        if (hotBeanList != null && hotBeanList.size() > 0) {
            mGroupHotLl.setVisibility(View.VISIBLE);
            // The activity is passed to each adapter as its third argument; onClick handles the
            // row ids menuNode, socialVicinityNode and itemRl and reads each row's data from the
            // view tag.
            mLvHotGroup.setAdapter(new MCDiscoveryGroupCommonAdapter<DiscoveryGroupHotBean>(this, hotBeanList, this));
        } else {
            mGroupHotLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRankGroup(List<DiscoveryGroupRankBean> rankBeanList) {
        if (rankBeanList != null && rankBeanList.size() > 0) {
            // The whole rank header block is shown or hidden, not only the list inside it.
            mGroupRankRl.setVisibility(View.VISIBLE);
            mLvRankGroup.setAdapter(new MCDiscoveryGroupCommonAdapter<DiscoveryGroupRankBean>(this, rankBeanList, this));
        } else {
            mGroupRankRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNearbyGroup(List<DiscoveryListBean> discoveryBeanList) {
        if (discoveryBeanList != null && discoveryBeanList.size() > 0) {
            mGroupNearbyLl.setVisibility(View.VISIBLE);
            mLvNearbyGroup.setAdapter(new MCDiscoveryGroupCommonAdapter<DiscoveryListBean>(this, discoveryBeanList, this));
        } else {
            mGroupNearbyLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(DiscoveryGroupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity is its own context; the content view inflation and the search hint text
        // both use it.
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.top_search:
                mPresenter.openVicinitySearchActivity();
                break;
            case R.id.more_tv:
                mPresenter.moreViewClick();
                break;
            case R.id.menuNode:
                // Menu cells carry the whole menu bean as their tag, so both the redirect target
                // and the app id are forwarded.
                DiscoveryGroupMenuBean discoveryGroupBean = (DiscoveryGroupMenuBean) v.getTag();
                mPresenter.onRedirectTargetClick(discoveryGroupBean.getRedirectTarget(), discoveryGroupBean.getAppId());
                break;
            case R.id.socialVicinityNode:
                String target = (String) v.getTag();
                if (target.startsWith("toon://")) {
                    mPresenter.onRedirectTargetClick(target, "");
                } else {
                    mPresenter.openFrameGroup(target);
                }
                break;
            case R.id.itemRl:
                // Rows with the itemRl id always redirect, without the scheme check used for
                // nearby nodes.
                String redirect = (String) v.getTag();
                mPresenter.onRedirectTargetClick(redirect, "");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and nulled before super.onDestroy, and the null check makes a
        // repeat call, or a presenter that was never built, a no-op.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
