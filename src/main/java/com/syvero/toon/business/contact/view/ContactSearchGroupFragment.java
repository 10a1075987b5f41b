/*
 * Shows a group-search screen: a header block with a search entry, a five-column category grid and
 * an "around" section sits above a list that loads more pages when pulled up. On content creation
 * the fragment reads an optional "feedId" extra, builds its presenter, inflates and wires the
 * views, then asks the presenter to load data for that id. The presenter answers through
 * showClassifyData, updateListView, showEmptyData and refreshListView. Clicks on the search row,
 * categories and list rows are handed back to the presenter with the adapter and position. The
 * list adapter is created on the first result and appended to afterwards, while showEmptyData
 * swaps in a fresh empty adapter.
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
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

import java.util.List;

public class ContactSearchGroupFragment extends BaseFragment implements View.OnClickListener, ContactSearchGroupContract.View{

    private View mView;
    private View mHeaderView;
    private PullToRefreshListView mRefreshListView;
    private DiscoveryHomeAdapter mAdapter;
    private ContactChooseClassifyAdapter mClassifyAdapter;
    private LinearLayout searchLayout;
    private ContactSearchGroupContract.Presenter mPresenter;
    /**
     * Sent to the presenter as the feed to load; keeps "-1" unless the launching intent carries
     * extras, in which case the "feedId" extra replaces it.
     */
    private String mCurrentFeedId = "-1";
    private LinearLayout llClassify;
    private TextView tvClassify;
    private RecyclerView mClassifyRecyclerView;
    private TextView tvAround;
    private View mAroundLine;
    private View noDataView;
    private ImageView mImage;
    private TextView tvNoData;
    private ListView listView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder titleBuilder = new Header.Builder(getActivity(), container);
        titleBuilder.setTitle(R.string.group_search);
        titleBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter/exit pair brackets the handler body; the back button only closes
                // the host activity.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return titleBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        // Both checks are needed because an intent can exist with no extras bundle.
        if(null != getActivity().getIntent() && null != getActivity().getIntent().getExtras()){
            mCurrentFeedId = getActivity().getIntent().getStringExtra("feedId");
        }
        // Order matters: the presenter must exist before registerListener, whose callbacks call
        // it, and the views and adapters must be built before loading so the presenter's callbacks
        // find them in place.
        mPresenter = new ContactSearchGroupPresenter(this);
        initContentView();
        registerListener();
        mPresenter.loadSearchGroupData(mCurrentFeedId);
        return mView;
    }

    private void initContentView() {
        // mView is the root returned to the base fragment and holds the pull list; the header
        // layout is inflated on its own and added as a list header, so the search row, categories
        // and no-data view scroll with the rows.
        mView = View.inflate(getActivity(), R.layout.activity_contact_search_group, null);
        mHeaderView = View.inflate(getActivity(), R.layout.activity_contact_search_group_header, null);
        searchLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_search_view);
        llClassify = (LinearLayout) mHeaderView.findViewById(R.id.ll_classify);
        tvClassify = (TextView) mHeaderView.findViewById(R.id.tv_group_classify);
        tvAround = (TextView) mHeaderView.findViewById(R.id.tv_around_group);
        mAroundLine = mHeaderView.findViewById(R.id.v_line);
        noDataView = mHeaderView.findViewById(R.id.v_contact_around_no_data);
        noDataView.setBackgroundColor(getResources().getColor(R.color.c20));
        mImage = (ImageView) mHeaderView.findViewById(R.id.tv_image);
        tvNoData = (TextView) mHeaderView.findViewById(R.id.tv_notice);


        mClassifyRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.lv_contact_group_classify);

        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.lv_around_group);
        // Only pull-up paging is enabled; pull-down refresh and load-on-scroll stay off.
        mRefreshListView.setPullLoadEnabled(true);
        mRefreshListView.setPullRefreshEnabled(false);
        mRefreshListView.setScrollLoadEnabled(false);

        listView = mRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setAdapter(null);
        // The header takes list position 0, so the position handed to onAroundItemClick counts it
        // and the first data row arrives as position 1.
        listView.addHeaderView(mHeaderView);



        mClassifyRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // Created with no list so the item listener can be attached in registerListener before
        // categories arrive; showClassifyData later fills it through replaceList.
        mClassifyAdapter = new ContactChooseClassifyAdapter(getActivity(), null);
        mClassifyRecyclerView.setAdapter(mClassifyAdapter);
        llClassify.setVisibility(View.VISIBLE);

    }

    private void registerListener() {
        searchLayout.setOnClickListener(this);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down is disabled, so this only closes the indicator if it is ever
                // triggered.
                mRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the presenter's current one, e.g. current page 2 asks
                // for page 3; refreshListView ends the loading indicator afterwards.
                int size = mPresenter.getCurrentPager() + 1;
                mPresenter.getData(size);
            }
        });

        mClassifyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onClassifyItemClick(mClassifyAdapter, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });


        // A throttled listener, so rapid repeated taps are filtered before reaching the presenter.
        listView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onAroundItemClick(mAdapter, position);
            }
        });
    }

    @Override
    public void showClassifyData(List<TNPSubscribeCategory> categoryList) {
        // initContentView already creates the adapter, so the replaceList branch is the usual
        // path; the other branch only runs if the adapter is null.
        if (mClassifyAdapter == null) {
            mClassifyAdapter = new ContactChooseClassifyAdapter(getActivity(), categoryList);
            mClassifyRecyclerView.setAdapter(mClassifyAdapter);
        } else
            mClassifyAdapter.replaceList(categoryList);
    }

    @Override
    public void updateListView(List<DiscoveryListBean> result) {
        // The first result creates the adapter with the classify display on and origin 1; later
        // pages are appended, so rows accumulate across pull-up loads.
        if (mAdapter == null) {
            mAdapter = new DiscoveryHomeAdapter(getActivity(), result);
            mAdapter.setShowClassify(true);
            mAdapter.setmFrom(1);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

        // The emptiness test runs on the merged count, so a later empty page keeps the existing
        // rows and pull-up enabled.
        if (mAdapter.getCount() == 0) {
            showEmptyData(0);
            mRefreshListView.setPullLoadEnabled(false);
        }else{
            mRefreshListView.setPullLoadEnabled(true);

            mAroundLine.setVisibility(View.GONE);
            tvAround.setVisibility(View.VISIBLE);
            tvAround.setText(getString(R.string.group_around));
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyData(int type) {
        // Drops the previous adapter and its rows; a later updateListView appends into this new
        // adapter, which has not had setShowClassify called on it.
        mAdapter = new DiscoveryHomeAdapter(getActivity(), null);
        mAdapter.setmFrom(1);
        listView.setAdapter(mAdapter);
        mRefreshListView.setPullLoadEnabled(false);
        mAroundLine.setVisibility(View.VISIBLE);
        tvAround.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        // Type 0 uses the empty-group text and icon, -1 the no-network pair, and any other value
        // the no-location pair.
        if (type == 0) {
            tvNoData.setText(ToonResourcesManager.getInstance(getActivity()).getString("group_444_0016"));
            mImage.setBackgroundResource(R.drawable.icon_empty_group);
        } else if (type == -1) {
            tvNoData.setText(ToonResourcesManager.getInstance(getActivity()).getString("common_000_001"));
            mImage.setBackgroundResource(R.drawable.icon_empty_non_net);

        } else {
            tvNoData.setText(ToonResourcesManager.getInstance(getActivity()).getString("group_444_0017"));
            mImage.setBackgroundResource(R.drawable.icon_empty_no_location);

        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the search row registers this fragment as its click listener.
        switch (v.getId()){
            case R.id.ll_search_view:
                mPresenter.openSearchView();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Left empty because the presenter is constructed in onCreateContentView.
     */
    @Override
    public void setPresenter(ContactSearchGroupContract.Presenter presenter) {

    }

    @Override
    public void refreshListView() {
        // Ends the pull-up loading indicator started in onPullUpToRefresh.
        mRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter through onDestroyPresenter and clears the references so later
        // callbacks find nothing to use.
        super.onDestroy();
        mView = null;
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
