/*
 * Lists all service groups. The header supplied by the base class is hidden, and the layout's own
 * back view and search bar take its place. The intent's type extra is read first and passed to
 * MCAllServePresenter.loadData, and showAllServe, showReminderDialog and ShownetStatus are the
 * view callbacks for its results. A tap on a service inside MCServeGroupAdapter comes back through
 * onClicServeItem and is handed to the presenter to open, while a tap on the search bar starts
 * ServeSearchActivity directly.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.MCServeGroupAdapter;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.contract.MCAllServeContract;
import com.syvero.toon.business.homepageround.listener.OnClickServeItemListener;
import com.syvero.toon.business.homepageround.presenter.MCAllServePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

@NBSInstrumented
public class MCAllServeActivity extends BaseTitleActivity implements MCAllServeContract.View, View.OnClickListener, OnClickServeItemListener, TraceFieldInterface {

    /**
     * This is the intent extra key for the load type; a missing extra gives 0.
     */
    public static final String TYPE = "type";
    private MCAllServeContract.Presenter mPresenter;
    private ListView lvServe;
    private MCServeGroupAdapter adapter;
    private View searchHeadView;
    private View vBack;
    private int loadType;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The base header is hidden and no Header is returned, so the back view in the layout
        // handles navigation.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        loadType = getIntent().getIntExtra(TYPE, 0);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here rather than with the views, so onClicServeItem and
        // onDestroy depend on this method having run first.
        mPresenter = new MCAllServePresenter(this);
        mPresenter.loadData(loadType);
    }

    @Override
    public View onCreateContentView() {
        View mContentView = View.inflate(getContext(), R.layout.activity_all_serve, null);
        lvServe = (ListView) mContentView.findViewById(R.id.lv_serve);
        searchHeadView = mContentView.findViewById(R.id.searchhead_view);
        vBack = mContentView.findViewById(R.id.iv_back);
        return mContentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        searchHeadView.setOnClickListener(this);
        vBack.setOnClickListener(this);
    }

    @Override
    public void showAllServe(List<AppGroupsBean> appGroups) {
        // The first result builds the adapter with this activity as the item click listener; later
        // results only refresh its data.
        if (adapter == null) {
            adapter = new MCServeGroupAdapter(this, appGroups, this);
            lvServe.setAdapter(adapter);
        } else {
            adapter.refreshData(appGroups);
        }
    }

    @Override
    public void showReminderDialog(){
        // Both callbacks are empty, so the button only closes the dialog.
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBacks(getContext(), getString(R.string.approvereminder), new DialogViewListener() {
            @Override
            public void btnLeftCancel() {

            }

            @Override
            public void btnRightConfirm() {

            }
        });
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    @Override
    public void setPresenter(MCAllServeContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Back goes through onBackPressed, and search starts ServeSearchActivity without involving
        // the presenter.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.searchhead_view:
                startActivity(new Intent(this, ServeSearchActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onClicServeItem(FirstPageInfo appsBean) {
        mPresenter.openServeItem(appsBean);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // View and adapter references are cleared before the presenter is destroyed.
        adapter = null;
        searchHeadView = null;
        lvServe = null;
        vBack = null;
        mPresenter.onDestroyPresenter();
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
}
