/*
 * Hosts a community search screen. The keyword box starts a presenter search from offset "0", and
 * a pull-up sends the adapter's current row count to ask for more. The adapter is built over the
 * presenter's getRoundData list, and updateRoundListView only tells the adapter to redraw that
 * list. Tapping a row whose item is non-null passes the position and item to the presenter, and
 * setResultToActivity can return a DetailInputFrom to the caller under "cityInfo" and close the
 * screen. The presenter is assigned only in onCreateContentView, so every other use of it depends
 * on that method having run.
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
import com.syvero.toon.business.homepageround.adapter.MCSelectCommunitySearchAdapter;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.contract.NewHomePageRoundSearchContract;
import com.syvero.toon.business.homepageround.presenter.SelectCommunitySearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

@NBSInstrumented
public class SelectCommunitySearchActivity extends BaseTitleActivity implements NewHomePageRoundSearchContract.View
        , ViewTreeObserver.OnGlobalLayoutListener, TraceFieldInterface {
    /**
     * Created in onCreateContentView with this activity as its view. It also receives the
     * launching Intent in initDataForActivity, plus the resume and destroy signals.
     */
    private NewHomePageRoundSearchContract.Presenter presenter;
    private MCSelectCommunitySearchAdapter adapter;
    private DiscoverySearchEditText mSearchNode;
    private ListView mListView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Holds the trimmed keyword of the last submitted search. Pull-up loads reuse it, so a pull-up
     * before any search sends the empty string.
     */
    private String searchKey = "";

    @Override
    public Header onCreateHeader(RelativeLayout header) {
        // Hides the base header area. The inflated layout supplies its own search field, cancel
        // button and close button, so no Header is returned.
        header.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // Must run before the adapter is built further down, because the adapter takes its data
        // from presenter.getRoundData().
        presenter = new SelectCommunitySearchPresenter(this);
        View view = View.inflate(getContext(), R.layout.activity_beijing_homepageround_search, null);
        mSearchNode = view.findViewById(R.id.searchNode);
        mSearchNode.setOnSearchListener(onSearchListener);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Hides the keyboard before finish() so it is not left open when the screen
                // closes.
                mSearchNode.hideSoftInput();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Forwards the click to the search field, then empties the list only when it has
                // rows, so an empty list skips clearList.
                mSearchNode.onClick(v);
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.clearList();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        pullToRefreshListView = view.findViewById(R.id.pullToRefreshListView);

        // Only pull-up loading is enabled, because pull-down refresh and load-on-scroll are
        // switched off. Further pages therefore arrive only through onPullUpToRefresh.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ToonLog.log_d("HomePageRoundSearchActivity", "onPullUpToRefresh ");
                // With an adapter, the next request starts at its current row count: 20 rows on
                // screen sends "20" with true. Without one, the request starts at "0" with false,
                // the same as a new search.
                if (adapter != null) {
                    presenter.refresh(searchKey, adapter.getCount() + "", "10", true);
                } else {
                    presenter.refresh(searchKey, "0", "10", false);
                }
            }
        });
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.c20));//设置ListView背景颜色
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MCSelectCommunitySearchAdapter(getContext(), presenter.getRoundData(), 3);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Rows whose item is null are ignored. The exit trace call is repeated before the
                // early return so that every enter call still has a matching exit.
                if (adapter.getItem(position) == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                presenter.roundListViewItemClick(position, adapter.getItem(position));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return view;
    }

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String keyWord) {
            // The progress bar is shown before the keyword is trimmed or checked. Even a blank
            // keyword is sent as a fresh search from "0".
            enterSearchState();
            searchKey = keyWord.trim();
            presenter.refresh(searchKey, "0", "10", false);
        }
    };

    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    /**
     * 判断软键盘是否open
     * @return boolean
     */
    private boolean isSoftInputOpen(){
        // Compares the root view height with the bottom of the visible window frame. With a 1920
        // px root and the keyboard covering the lower part, r.bottom might be 1200 and the result
        // is true; with no keyboard, r.bottom equals 1920 and the result is false.
        Rect r = new Rect();
        View contentView = getWindow().getDecorView();
        contentView.getWindowVisibleDisplayFrame(r);//r获得的是获得程序可见框的范围
        int screenHeight =contentView.getRootView().getHeight();
        //getWindowVisibleDisplayFrame(Rect outRect) Retrieve the bounds of the visible
        // area of the window.（检索窗口的可见区域的边界）
        //outRect - This is filled in with the bounds of the window.
        return screenHeight != r.bottom;
    }

    private void onSoftInputState(int state) {
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        presenter.init(getIntent());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resetisJump();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroyPresenter();
    }

    @Override
    public void updateRoundListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Ends both kinds of load at once: it hides the search progress bar and closes the pull-up
        // footer.
        resetSearchState();
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void showOrHideHeader(boolean isShow) {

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
    public void setResultToActivity(DetailInputFrom detailInputFrom) {
        // A null argument leaves the screen open. Otherwise the object goes back to the caller
        // under "cityInfo" with RESULT_OK, and the screen closes.
        if(detailInputFrom!=null){
            Intent intent=new Intent();
            intent.putExtra("cityInfo", detailInputFrom);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(SelectCommunitySearchActivity.this,msg);
    }

    @Override
    public void setPresenter(NewHomePageRoundSearchContract.Presenter presenter) {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the performance tracing agent before delegating to the
        // superclass.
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
