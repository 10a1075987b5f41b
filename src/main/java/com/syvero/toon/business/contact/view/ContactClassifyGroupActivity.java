/*
 * Shows the groups of one category named in the intent extras, in a list that loads more pages on
 * pull-up. initDataFromFront reads categoryId and categoryName and creates the presenter, which
 * initDataForActivity and the list listeners then use; the header title comes from the category
 * name. The presenter answers with updateListView, which builds the adapter on the first call and
 * appends on later ones, and with refreshListView, which ends the pull-up indicator. Item taps go
 * to the presenter together with the adapter. onDestroy tears down the presenter and drops it.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.ContactClassifyGroupContract;
import com.syvero.toon.business.contact.presenter.ContactClassifyGroupPresenter;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.myfocusandshare.utils.OnItemClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import java.util.List;

public class ContactClassifyGroupActivity extends BaseTitleActivity implements ContactClassifyGroupContract.View {

    private View mView;
    private ContactClassifyGroupContract.Presenter mPresenter;
    private String mCategoryName;
    private String mCategoryId;
    private PullToRefreshListView mRefreshListView;
    private ListView listView;
    private DiscoveryHomeAdapter mAdapter;
    private TextView tvClassify;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras both fields stay null, so the presenter gets nulls and the header falls
        // back to the default title.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCategoryId = getIntent().getStringExtra("categoryId");
            mCategoryName = getIntent().getStringExtra("categoryName");
        }
        mPresenter = new ContactClassifyGroupPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadGroupData(mCategoryId, mCategoryName);
    }

    @Override
    public Header onCreateHeader(RelativeLayout mContainerLayout) {
        Header.Builder headerBuilder = new Header.Builder(this, mContainerLayout);
        // A null or empty category name uses R.string.group as the title.
        if (!TextUtils.isEmpty(mCategoryName)) {
            headerBuilder.setTitle(mCategoryName);
        } else {
            headerBuilder.setTitle(R.string.group);
        }
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ContactClassifyGroupActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_contact_classify_group, null);
        tvClassify = (TextView) mView.findViewById(R.id.tv_classify_group);
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.lv_around_group);
        // Only pull-up loading is on; pull-to-refresh and automatic loading on scroll are both
        // off.
        mRefreshListView.setPullLoadEnabled(true);
        mRefreshListView.setPullRefreshEnabled(false);
        mRefreshListView.setScrollLoadEnabled(false);
        listView = mRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down does not reload; it just ends the gesture at once.
                mRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the presenter's current one; at page 1 this requests
                // page 2.
                mPresenter.getData(mPresenter.getCurrentPager() + 1);
            }
        });
        // The throttled listener forwards taps through onItemClickBack.
        listView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onAroundItemClick(mAdapter, position);

            }
        });
    }

    @Override
    public void updateListView(List<DiscoveryListBean> result) {
        // The first result creates the adapter; each later result is appended, so every call adds
        // one page to what is shown.
        if (mAdapter == null) {
            mAdapter = new DiscoveryHomeAdapter(this, result);
            mAdapter.setShowClassify(true);
            mAdapter.setmFrom(1);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
        // Checks the adapter's total count, so an empty later page keeps the existing items
        // visible and only an empty total shows the empty view.
        if (mAdapter.getCount() == 0) {
            tvClassify.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.GONE);
            showEmptyData();
        } else {
            tvClassify.setVisibility(View.VISIBLE);
            tvClassify.setText(R.string.group_around);
            mRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyData() {
        showNoDataView(R.drawable.icon_empty_group, "group_444_0015", 210, 210);
    }

    @Override
    public void refreshListView() {
        // Only ends the pull-up loading indicator; the new rows come through updateListView.
        mRefreshListView.onPullUpRefreshComplete();
    }

    /**
     * The presenter is created in initDataFromFront, so this setter ignores its argument.
     */
    @Override
    public void setPresenter(ContactClassifyGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inflated content view before the presenter is torn down.
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
