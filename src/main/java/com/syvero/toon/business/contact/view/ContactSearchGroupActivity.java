/*
 * Nearby group search screen: it reads an optional feedId from the launching intent, creates
 * ContactSearchGroupPresenter, and asks it to load once the activity's data phase runs. The list
 * has a header with a search entry, a five-column category grid and a no-data area, followed by
 * pages of nearby groups. Pulling up asks the presenter for the next page, while pull-down refresh
 * is disabled. The presenter drives the screen back through showClassifyData, updateListView,
 * showEmptyData and refreshListView, and gets the adapters on item clicks. The presenter is
 * destroyed and released in onDestroy.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactChooseClassifyAdapter;
import com.syvero.toon.business.contact.contract.ContactSearchGroupContract;
import com.syvero.toon.business.contact.presenter.ContactSearchGroupPresenter;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.myfocusandshare.utils.OnItemClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

import java.util.List;

/**
 * 搜索附近群组界面
 */
public class ContactSearchGroupActivity extends BaseTitleActivity implements View.OnClickListener, ContactSearchGroupContract.View {

    private View mView;

    private View mHeaderView;
    private LinearLayout llClassify;
    private TextView tvClassify;
    private TextView tvAround;
    private RecyclerView mClassifyRecyclerView;
    private PullToRefreshListView mRefreshListView;
    private LinearLayout searchLayout;
    private ListView listView;
    private ContactChooseClassifyAdapter mClassifyAdapter;
    private DiscoveryHomeAdapter mAdapter;
    /**
     * Stays "-1" when the intent has no extras; if extras exist without a "feedId" key,
     * getStringExtra yields null instead.
     */
    private String mCurrentFeedId = "-1";//当前界面的FeedId
    private ContactSearchGroupContract.Presenter mPresenter;
    private View noDataView;
    private TextView tvNoData;
    private ImageView mImage;
    private View mAroundLine;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent() != null && getIntent().getExtras()!= null){

            mCurrentFeedId = getIntent().getStringExtra("feedId");
        }
        // The presenter is created here, so initDataForActivity, which uses it, must run after
        // this method.
        mPresenter = new ContactSearchGroupPresenter(this);

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadSearchGroupData(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout viewGroup) {
        Header.Builder builder = new Header.Builder(this, viewGroup);
        builder.setTitle(R.string.group_search);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        mView = View.inflate(this, R.layout.activity_contact_search_group, null);
        mHeaderView = View.inflate(this,R.layout.activity_contact_search_group_header,null);
        searchLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_search_view);
        llClassify = (LinearLayout) mHeaderView.findViewById(R.id.ll_classify);
        tvClassify = (TextView) mHeaderView.findViewById(R.id.tv_group_classify);
        tvAround = (TextView) mHeaderView.findViewById(R.id.tv_around_group);
        mAroundLine =  mHeaderView.findViewById(R.id.v_line);
        // The no-data area lives inside the list header, so an empty result still shows the search
        // entry and category grid above it.
        noDataView = (View) mHeaderView.findViewById(R.id.v_contact_around_no_data);
        noDataView.setBackgroundColor(getResources().getColor(R.color.c20));
        mImage = (ImageView) mHeaderView.findViewById(R.id.tv_image);
        tvNoData =(TextView) mHeaderView.findViewById(R.id.tv_notice);
        mClassifyRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.lv_contact_group_classify);
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.lv_around_group);
        // Only pull-up paging is enabled; the pull-down handler just completes immediately.
        mRefreshListView.setPullLoadEnabled(true);
        mRefreshListView.setPullRefreshEnabled(false);
        mRefreshListView.setScrollLoadEnabled(false);
        listView = mRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setAdapter(null);
        // Because of the header, ListView click positions count the header as position 0, and
        // onAroundItemClick receives that raw position.
        listView.addHeaderView(mHeaderView);

        // The grid starts with a null list and is filled later through showClassifyData.
        mClassifyRecyclerView.setLayoutManager(new GridLayoutManager(this,5));
        mClassifyAdapter = new ContactChooseClassifyAdapter(this,null);
        mClassifyRecyclerView.setAdapter(mClassifyAdapter);

        llClassify.setVisibility(View.VISIBLE);

        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        searchLayout.setOnClickListener(this);

        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               mRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the presenter's current one; for example, with page 2
                // loaded it requests page 3.
                int pageIndex = mPresenter.getCurrentPager() + 1;
                mPresenter.getData(pageIndex);
            }
        });

        mClassifyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view,position,this);
                mPresenter.onClassifyItemClick(mClassifyAdapter,position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        listView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onAroundItemClick(mAdapter,position);
            }
        });

    }

    @Override
    public void showClassifyData(List<TNPSubscribeCategory> categoryList) {
        // The adapter is already created in onCreateContentView, so normally only the replaceList
        // branch runs.
        if (mClassifyAdapter == null) {
            mClassifyAdapter = new ContactChooseClassifyAdapter(ContactSearchGroupActivity.this, categoryList);
            mClassifyRecyclerView.setAdapter(mClassifyAdapter);
        }else {
            mClassifyAdapter.replaceList(categoryList);
        }
    }

    @Override
    public void updateListView(List<DiscoveryListBean> result) {
        // The first call creates the adapter and later calls append, so each call adds one page.
        // An overall count of 0 switches to the empty state and stops paging; otherwise paging is
        // enabled, the nearby label shows and the no-data area hides.
        if (mAdapter == null) {
            mAdapter = new DiscoveryHomeAdapter(this, result);
            mAdapter.setShowClassify(true);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getCount() == 0) {
            showEmptyData(0);
            mRefreshListView.setPullLoadEnabled(false);
        }else {
            mRefreshListView.setPullLoadEnabled(true);
            mAroundLine.setVisibility(View.GONE);
            tvAround.setVisibility(View.VISIBLE);
            tvAround.setText(getString(R.string.group_around));
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyData(int type) {
        // Swaps in a fresh empty adapter, which drops any loaded rows; a later updateListView
        // appends to this new adapter.
        mAdapter = new DiscoveryHomeAdapter(this,null);
        listView.setAdapter(mAdapter);
        mRefreshListView.setPullLoadEnabled(false);
        mAroundLine.setVisibility(View.VISIBLE);
        tvAround.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        // Type 0 shows icon_empty_group, -1 shows icon_empty_non_net, and any other value shows
        // icon_empty_no_location, each with its own string.
        if(type == 0) {
            tvNoData.setText(ToonResourcesManager.getInstance(this).getString("group_444_0016"));
            mImage.setBackgroundResource(R.drawable.icon_empty_group);
        }else if(type == -1){
            tvNoData.setText(ToonResourcesManager.getInstance(this).getString("common_000_001"));
            mImage.setBackgroundResource(R.drawable.icon_empty_non_net);
        }else {
            tvNoData.setText(ToonResourcesManager.getInstance(this).getString("group_444_0017"));
            mImage.setBackgroundResource(R.drawable.icon_empty_no_location);
        }
    }


    @Override
    public void setPresenter(ContactSearchGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshListView() {
        // Ends the pull-up loading indicator once the presenter has finished a page request.
        mRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // Nulls the presenter after destroying it, so the presenter must not call back into this
        // screen after onDestroy.
        if(mPresenter != null){
        mPresenter.onDestroyPresenter();
        mPresenter= null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.ll_search_view:
                // Opening the search screen is left to the presenter.
                mPresenter.openSearchView();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
