/*
 * Shows a list for one of two trends visibility settings and serves as the view side of a
 * presenter contract. The title is chosen from the trends_status_set_type extra.
 * initDataForActivity builds the RecyclerView and adapter before creating the presenter and
 * handing it the launch intent. The presenter then pushes data back through updateList,
 * setListener and the loading-dialog methods. Leaving through the header back button or the back
 * key asks the presenter to save, and activity results and destruction are forwarded to it.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.TrendsStatusSetAdapter;
import com.syvero.toon.business.trends.bean.AllowFollowBean;
import com.syvero.toon.business.trends.contract.TrendsStatusSetContract;
import com.syvero.toon.business.trends.listener.OnTrendsStatusSetListener;
import com.syvero.toon.business.trends.presenter.TrendsStatusSetPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 动态状态设置页面
 */
public class TrendsStatusSetActivity extends BaseTitleActivity implements TrendsStatusSetContract.View{

    /**
     * Set by initDataForActivity or replaced through setPresenter; the back, result and destroy
     * hooks check it for null before use.
     */
    private TrendsStatusSetContract.Presenter mPresenter;

    private PullToRefreshRecyclerView mPtrfListView;
    private RecyclerView mRecyclerView;
    private TrendsStatusSetAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // A missing extra reads as 0 and selects the first title; any non-zero value selects the
        // second.
        int mType = getIntent().getIntExtra("trends_status_set_type", 0);
        if(mType == 0) {
            builder.setTitle("不看他/她的动态");
        } else {
            builder.setTitle("不让他/她看我的动态");
        }
        // The header back button only asks the presenter to save, and does nothing when no
        // presenter exists yet.
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mPresenter != null) {
                    mPresenter.save();
                }
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first, then the presenter saves, so saving happens
        // for the back key as well as the header button.
        super.onBackPressed();
        if(mPresenter != null) {
            mPresenter.save();
        }
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_trends_status_set_view, null);
        mPtrfListView = (PullToRefreshRecyclerView) view.findViewById(R.id.trends_status_set_list);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The adapter must exist before the presenter starts, because presenter calls such as
        // setListener and updateList go straight to it.
        initList();
        mPresenter = new TrendsStatusSetPresenter(this);
        mPresenter.init(getIntent());
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Pull-to-refresh, pull-to-load and scroll loading are all off, so the list shows only
        // what the presenter supplies through updateList.
        mPtrfListView.setPullLoadEnabled(false);
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setScrollLoadEnabled(false);
        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //可以有滚动条
        mRecyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TrendsStatusSetAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 更新列表
     */
    @Override
    public void updateList(List<AllowFollowBean> mDataList, String visitFeedId) {
        // Does nothing if called before initList has created the adapter.
        if(mAdapter != null) {
            mAdapter.setVisitFeedId(visitFeedId);
            mAdapter.updateList(mDataList);
        }
    }

    @Override
    public void updateNickname() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Only a LinearLayoutManager is passed on to the presenter; with any other manager the
        // call does nothing. mRecyclerView must already be set by initList.
        if (layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
            mPresenter.updateAllNickname(manager);
        }
    }


    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void setListener(OnTrendsStatusSetListener mListener) {
        // Unlike updateList this has no null check, so it relies on initList having run first.
        mAdapter.setListener(mListener);
    }



    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mPresenter != null) {
            // The presenter receives results of screens started from here after the base class has
            // seen them.
            mPresenter.onActivityResult(requestCode, resultCode , data);
        }
    }

    @Override
    public void setPresenter(TrendsStatusSetContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public Context getContext() {
        // Returns the activity itself, so contract callers get an Activity context.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            // Forwards destruction to the presenter after the base class has run its own teardown.
            mPresenter.onDestroyPresenter();
        }
    }
}
