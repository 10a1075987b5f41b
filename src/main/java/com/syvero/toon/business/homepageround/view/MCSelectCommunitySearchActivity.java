/*
 * Shows a search screen whose results come from a presenter and whose chosen entry is returned to
 * the caller as a result. The screen builds a search field and a pull-to-refresh list in its
 * content view. It forwards each search to the presenter with an offset and a page size of 10. The
 * presenter fills the list it shares with the adapter, then calls back updateRoundListView and
 * onRefreshComplete. A tapped row goes to the presenter, which may call setResultToActivity. That
 * call puts the selected DetailInputFrom under "cityInfo" and finishes the activity.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.view.DiscoverySearchEditText;
import com.syvero.toon.business.homepageround.adapter.SelectCommunitySearchAdapter;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.contract.NewHomePageRoundSearchContract;
import com.syvero.toon.business.homepageround.presenter.SelectCommunitySearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 搜索城市界面
 */
@NBSInstrumented
public class MCSelectCommunitySearchActivity extends BaseTitleActivity implements NewHomePageRoundSearchContract.View, ViewTreeObserver.OnGlobalLayoutListener, TraceFieldInterface {
    /**
     * Created in onCreateContentView; every later lifecycle callback and listener dereferences it.
     */
    private NewHomePageRoundSearchContract.Presenter presenter;
    private DiscoverySearchEditText mSearchNode;
    private ListView mListView;
    private SelectCommunitySearchAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Last trimmed keyword, starting empty; pull-up paging reuses it so every following page
     * queries the same term as the first.
     */
    private String searchKey = "";

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The title header is hidden and no Header is returned, because the content layout
        // supplies its own search bar and cancel button.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // Must be created before the adapter, which is built from presenter.getRoundData().
        presenter = new SelectCommunitySearchPresenter(this);

        View contentView = View.inflate(getContext(), R.layout.activity_mc_homepageround_search, null);

        mSearchNode = (DiscoverySearchEditText) contentView.findViewById(R.id.searchNode);
        mSearchNode.setOnSearchListener(onSearchListener);

        contentView.findViewById(R.id.cancelBtn).setOnClickListener(mOnClickListener);
        contentView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mSearchNode.onClick(v);
                // Clears the visible results after the search field handles the close tap; the
                // guard skips clearing an already empty list.
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.clearList();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setPullRefreshEnabled(false);
        // Only pull-up loading is on; pull-down refresh and scroll-to-end loading are off, so the
        // next page needs an explicit pull up.
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上啦刷新，加载下一页数据
                ToonLog.log_d("HomePageRoundSearchActivity", "onPullUpToRefresh ");
                // The offset is the number of rows already shown: with 20 rows loaded the request
                // is ("20", "10", true), asking for rows 20 to 29 to be appended.
                if (adapter != null) {
                    presenter.refresh(searchKey, adapter.getCount() + "", "10", true);
                } else {
                    presenter.refresh(searchKey, "0", "10", false);
                }
            }
        });

        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.c20));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉滑动到底部显示的阴影
        // The adapter wraps the presenter's data list, so when the presenter changes that list and
        // calls updateRoundListView the rows redraw.
        adapter = new SelectCommunitySearchAdapter(getContext(), presenter.getRoundData(), 3);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Null items are ignored; the exit trace call comes before the early return so
                // each enter call stays paired with an exit call.
                if (adapter.getItem(position) == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                presenter.roundListViewItemClick(position, adapter.getItem(position));
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        return contentView;
    }

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String searchKeyword) {
            // A new search shows the progress bar, trims the keyword, for example " park " becomes
            // "park", and restarts at offset 0 with append false so earlier results are replaced.
            enterSearchState();
            searchKey = searchKeyword.trim();
            presenter.refresh(searchKey, "0", "10", false);
        }
    };

    /**
     * 开始搜索
     */
    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    /**
     * 停止搜索
     */
    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            mSearchNode.hideSoftInput();
            finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onGlobalLayout() {
    }

    /**
     * 判断软键盘是否打开
     */
    private boolean isSoftInputOpen() {
        final Rect outRect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // When the keyboard takes space the visible frame ends above the root bottom, for example
        // root height 1920 and frame bottom 1200 gives true.
        int viewBottomY = decorView.getRootView().getHeight();
        return viewBottomY != outRect.bottom;
    }

    private void onSoftInputState(int softInputState) {
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Passes the launching Intent to the presenter so it can read the start arguments.
        presenter.init(getIntent());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls presenter.resetisJump on every return to the foreground.
        presenter.resetisJump();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroyPresenter();
    }

    @Override
    public void updateRoundListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Stops both the search field's spinner and the pull-up footer, whichever of the two
        // requests started.
        resetSearchState();
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void showOrHideHeader(boolean isSearch) {

    }

    @Override
    public void setPresenter(NewHomePageRoundSearchContract.Presenter presenter) {

    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.network_anomaly);
    }

    @Override
    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.no_more_data);
    }

    @Override
    public void setResultToActivity(DetailInputFrom inputFrom) {
        Intent intent = new Intent();
        // With a null result nothing is set and the activity stays open.
        if (null != inputFrom) {
            intent.putExtra("cityInfo", inputFrom);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing engine is told about each lifecycle event before the superclass handles it.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
