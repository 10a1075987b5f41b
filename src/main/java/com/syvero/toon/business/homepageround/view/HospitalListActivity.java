/*
 * Shows a hospital list backed by HospitalListPresenter: the activity builds a pull-to-refresh
 * list bound to a SmartCityAdapter, asks the presenter to load data, and the presenter sends rows
 * back through updateRoundListView or showDataList. Only pull-up loading is active, and each
 * pull-up asks the presenter for more rows using the current row count as the offset. Clicks on
 * the search bar and on rows, the confirm buttons of the two GPS dialogs, and location permission
 * results are all forwarded to the presenter. The presenter is created while the content view is
 * built and is released in onDestroy.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.homepageround.adapter.SmartCityAdapter;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.contract.HospitalListContract;
import com.syvero.toon.business.homepageround.presenter.HospitalListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

@NBSInstrumented
public class HospitalListActivity extends BaseTitleActivity implements HospitalListContract.View, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, TraceFieldInterface {

    //typeId
    private int mSmartType;

    private SmartCityAdapter mAdapter;
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Created in onCreateContentView. onResume, initDataForActivity, onClick and onDestroy use it
     * without a null check, so the content view has to be built before any of them run.
     */
    private HospitalListContract.Presenter mPresenter;
    private EditText editSearch;
    private TextView mSearchText;
    private View searchLayout;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle("医院");
        // The back button only finishes the activity, and the trace enter and exit calls bracket
        // the click.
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
        mPresenter = new HospitalListPresenter(this);
        View mView = View.inflate(this, R.layout.activity_mc_homepage_hospital_list, null);
        searchLayout = mView.findViewById(R.id.id_search);
        mSearchText = (TextView) mView.findViewById(R.id.tv_search);
        mSearchText.setText(R.string.homepage_round_input_search_info);
        mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        editSearch = (EditText) mView.findViewById(R.id.search_input_et);
        editSearch.setVisibility(View.GONE);
        pullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.pullToRefreshListView);
        // Only pull-up loading starts enabled, while pull-down refresh and loading on scroll are
        // off, so more rows come only from onPullUpToRefresh; updateRoundListView can later switch
        // pull-up loading off or back on.
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.c20));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts with no rows and is filled later through setList.
        mAdapter = new SmartCityAdapter(this, null, 1);
        listView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first.
        mPresenter.setJumpStatus();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        searchLayout.setOnClickListener(this);
        // Row clicks hand the position and the adapter to the presenter, which reads the clicked
        // row itself.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.viewItemClick(position, mAdapter);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The type extra is read only when the intent carries extras; otherwise mSmartType stays
        // 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSmartType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // This is the first load; onPermissionGranted repeats the same call once location access
        // is granted.
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(ContactGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the search bar is handled here, and it opens search through the presenter with
        // argument 1.
        switch (v.getId()) {
            case R.id.id_search:
                mPresenter.openNewHomePageRoundSearchActivity(this, 1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateRoundListView(List<OpenSearchResponse.DocsBean> docsBeanList) {
        mAdapter.setList(docsBeanList);
        // After the rows are replaced, the first row decides the layout. A viewType 1 row named
        // "openNet" hides search and leaves pull-up loading as it was. Any other viewType 1 row
        // hides search and turns pull-up loading off. Anything else shows search and turns it on.
        // The list is made visible in all three cases, and a null first item leaves everything
        // unchanged.
        OpenSearchResponse.DocsBean itemData = mAdapter.getItem(0);
        if (itemData != null) {
            if (itemData.getViewType() == 1 && "openNet".equals(itemData.getName())) {
                if (pullToRefreshListView.getVisibility() != View.VISIBLE) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
                searchLayout.setVisibility(View.GONE);
            } else if (itemData.getViewType() == 1) {
                pullToRefreshListView.setPullLoadEnabled(false);
                searchLayout.setVisibility(View.GONE);
                if (pullToRefreshListView.getVisibility() != View.VISIBLE) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
            } else {
                pullToRefreshListView.setPullLoadEnabled(true);
                searchLayout.setVisibility(View.VISIBLE);
                if (pullToRefreshListView.getVisibility() != View.VISIBLE) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showDataList(List<OpenSearchResponse.DocsBean> docsBeanList) {
        // Null or empty lists are ignored, so the adapter keeps the rows it already shows.
        if (docsBeanList != null && docsBeanList.size() >= 1) {
            if (mAdapter == null) {
                mAdapter = new SmartCityAdapter(this, docsBeanList, 1);
                listView.setAdapter(mAdapter);
            } else {
                mAdapter.setList(docsBeanList);
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        // This closes the pull-up footer when the presenter reports that a load has finished.
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void showOpenGpsDia() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.homepage_round_need_open_gps), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
            @Override
            public void btnLeftCancel() {
            }

            @Override
            public void btnRightConfirm() {
                mPresenter.clickOpenGpsDialogSureClick();
            }
        });
    }

    @Override
    public void showOpenGpsPermissionDia() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.homepage_round_need_open_gps_permission), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
            @Override
            public void btnLeftCancel() {
            }

            @Override
            public void btnRightConfirm() {
                mPresenter.clickOpenGpsPermissionDialogSureClick();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down refresh is disabled in onCreateContentView, so this only closes the header if
        // the callback ever fires.
        pullToRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mAdapter != null) {
            // The current row count is sent as a string offset, so with 20 rows on screen the
            // request carries "20" and the next rows follow them; the other arguments are passed
            // as they stand.
            int dataSize = mAdapter.getCount();
            mPresenter.refreshList(1, "090000", "" + dataSize, true);
        }
        // The footer is closed right after the request is issued, even when the adapter is null
        // and nothing was requested.
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPermissionGranted(List<String> permissionList) {
        ToonLog.log_d("Home", " onPermissionGranted " + " 当权限被授权 ");
        // This reacts only when the granted set includes fine or coarse location, and it retries
        // with the same loadData call used at start.
        if (permissionList != null && (permissionList.contains("android.permission.ACCESS_FINE_LOCATION") ||
                permissionList.contains("android.permission.ACCESS_COARSE_LOCATION"))) {
            if (mPresenter != null) {
                mPresenter.loadData();
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissionList) {
        ToonLog.log_d("Home", " onPermissionDenied " + " 当权限被拒绝  ");
        // Denials that include a location permission go to the presenter; other denials are only
        // logged.
        if (permissionList != null && (permissionList.contains("android.permission.ACCESS_FINE_LOCATION") ||
                permissionList.contains("android.permission.ACCESS_COARSE_LOCATION"))) {
            if (mPresenter != null) {
                mPresenter.onPermissionDenied(permissionList);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace hooks run before the super call in each of these lifecycle overrides.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown has run.
        mPresenter.onDestroyPresenter();
    }
}
