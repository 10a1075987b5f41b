/*
 * Runs a service search screen. The keyword box starts a presenter search from offset "0", a
 * pull-up sends the adapter's current row count to fetch more, and a tap on a row with a non-null
 * item passes the position and item to the presenter. Keywords that are blank after trimming are
 * rejected with a prompt before any request, and each accepted search is recorded as an
 * "HServiceSearch" analytics event. Through this view the presenter can also show or dismiss a
 * loading dialog, show a network-error toast and open a one-button reminder dialog. The presenter
 * is assigned only in onCreateContentView, so every other use of it depends on that method having
 * run.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvero.toon.business.homepageround.adapter.ServeSearchListAdapter;
import com.syvero.toon.business.homepageround.contract.ServeSearchContract;
import com.syvero.toon.business.homepageround.presenter.ServeSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

@NBSInstrumented
public class ServeSearchActivity extends BaseTitleActivity implements ServeSearchContract.View,
        ViewTreeObserver.OnGlobalLayoutListener, TraceFieldInterface {
    /**
     * Created in onCreateContentView with this activity as its view. It receives the launching
     * Intent in initDataForActivity and the destroy signal in onDestroy.
     */
    private ServeSearchContract.Presenter presenter;
    private ServeSearchListAdapter adapter;
    private DiscoverySearchEditText mSearchNode;
    private ListView mListView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Holds the trimmed keyword of the last accepted or rejected search. Pull-up loads reuse it,
     * so a pull-up before any search sends the empty string.
     */
    private String searchKey = "";//获取关键字

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // Hides the base header area. The inflated layout supplies its own search field and
        // buttons, so no Header is returned.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // Must run before the adapter is built further down, because the adapter takes its data
        // from presenter.getRoundData().
        presenter = new ServeSearchPresenter(this);
        View view = View.inflate(getContext(), R.layout.activity_custom_homepageround_search, null);
        mSearchNode = view.findViewById(R.id.searchNode);
        mSearchNode.setHideText(getString(R.string.hidesub));
        mSearchNode.setOnSearchListener(onSearchListener);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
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
                // rows.
                mSearchNode.onClick(v);
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.clearList();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        pullToRefreshListView = view.findViewById(R.id.pullToRefreshListView);

        // Only pull-up loading is enabled, because pull-down refresh and load-on-scroll are off.
        // More results therefore come only from onPullUpToRefresh.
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
                // With an adapter, the request starts at its current row count: 30 rows on screen
                // sends "30" with true. Without one, the request starts at "0" with false.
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
        adapter = new ServeSearchListAdapter(this, presenter.getRoundData());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Rows whose item is null are ignored. The exit trace call is repeated on the
                // early return so that the enter call is paired.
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
            // Trims first and tests afterwards, so a keyword of only spaces counts as empty. That
            // case shows the keysub prompt, and neither the progress bar nor a request follows.
            // The trimmed value is stored in either case.
            searchKey = keyWord.trim();
            if (!TextUtils.isEmpty(searchKey)) {
                // The analytics event is tracked only for non-blank searches, before the progress
                // bar is shown and the request is sent.
                SensorsDataUtils.track("HServiceSearch");
                enterSearchState();
                presenter.refresh(searchKey, "0", "10", false);
            } else {
                ToastUtil.showTextViewPrompt(getString(R.string.keysub));
            }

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
     *
     * @return boolean
     */
    private boolean isSoftInputOpen() {
        // Compares the root view height with the bottom of the visible window frame. A 1920 px
        // root with r.bottom at 1200 gives true; r.bottom at 1920 gives false.
        Rect r = new Rect();
        View contentView = getWindow().getDecorView();
        contentView.getWindowVisibleDisplayFrame(r);//r获得的是获得程序可见框的范围
        int screenHeight = contentView.getRootView().getHeight();
        //getWindowVisibleDisplayFrame(Rect outRect) Retrieve the bounds of the visible
        // area of the window.（检索窗口的可见区域的边界）
        //outRect - This is filled in with the bounds of the window.
        return screenHeight != r.bottom;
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
    public void updateRoundListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Ends both kinds of load together: it hides the search progress bar and closes the
        // pull-up footer.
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
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    @Override
    public void showLoadingDialogs(boolean isshow) {
        // Passes isshow straight to the base activity's loading dialog.
        showLoadingDialog(isshow);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void showReminderDialog() {
        // Shows the approvereminder text with one button. Both callbacks are empty, so this code
        // does nothing in response to either button.
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBacks(getContext(), getString(R.string.approvereminder), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void setPresenter(ServeSearchContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notifies the presenter after the base activity's own teardown has run.
        presenter.onDestroyPresenter();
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
