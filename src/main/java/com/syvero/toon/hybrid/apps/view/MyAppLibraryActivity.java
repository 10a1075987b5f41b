/*
 * Shows a list of AppLibraryBean items, either the top-level list or the second-level list for one
 * app passed in the Intent, and hands loading, list content and item clicks to AppLibraryPresenter
 * through AppLibraryContract. Intent extras are read into fields first. onCreateContentView then
 * builds the presenter, passes it those values and inflates the layout, after which the item
 * listener is attached and the presenter is asked for data, which it returns through showAddData
 * and setAddVisibility. On destroy the screen sends one refresh message over RxBus, chosen from
 * source and backTitle, and flags WorkBenchSettingConfig for refresh.
 */
package com.syvero.toon.hybrid.apps.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.rxevent.RefreshSFPageEvent;
import com.syvero.toon.common.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.hybrid.apps.adapter.MyAppLibraryAdapter;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;
import com.syvero.toon.hybrid.apps.contract.AppLibraryContract;
import com.syvero.toon.hybrid.apps.presenter.AppLibraryPresenter;

import java.util.List;

public class MyAppLibraryActivity extends BaseTitleActivity implements AppLibraryContract.View,AdapterView.OnItemClickListener {

    private NoScrollListView mListViewForScrollViewAdd;
    private LinearLayout llAdd,llRoot;
    private AppLibraryContract.Presenter mPresenter;
    private String feedId;//传过来的feedId
    /**
     * Passed to the presenter rather than used for the header, and replaced by the title extra
     * whenever the Intent has any extras.
     */
    private String title = "设置";
    private String backTitle = "";
    private String source;
    private String comId;
    private String adminAccount;
    private String cardFeedId;
    /**
     * When non-null, the header shows its app name and initDataForActivity loads the second-level
     * list for it instead of the top-level list.
     */
    private AppLibraryBean appBean;


    @Override
    public void initDataFromFront() {
        //获取Intent传过来的值
        if (getIntent().getExtras() != null) {
            // Every field is overwritten once any extra exists, so a missing key leaves that field
            // null, even title and backTitle, which otherwise keep their defaults; note that the
            // company_name extra is stored in adminAccount.
            this.title = getIntent().getStringExtra("title");
            this.backTitle = getIntent().getStringExtra("backTitle");
            this.cardFeedId = getIntent().getStringExtra("cardFeedId");
            this.feedId = getIntent().getStringExtra("feedId");
            this.source = getIntent().getStringExtra("source");
            this.comId = getIntent().getStringExtra("comId");
            this.adminAccount = getIntent().getStringExtra("company_name");
            this.appBean = (AppLibraryBean) getIntent().getExtras().getSerializable(CommonConfig.APP_BEAN);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // A null appBean falls back to the app library string resource for the title.
        if(appBean == null){
            builder.setTitle(R.string.app_library);
        }else {
            builder.setTitle(appBean.getAppName());
        }
        // The back button has empty text and only closes the screen.
        builder.setBackButton("",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
		// The presenter is built here rather than through setPresenter and receives the Intent
		// values before the view exists; setViewListener, initDataForActivity and onItemClick all
		// rely on mPresenter being set here.
		mPresenter = new AppLibraryPresenter(this);
        mPresenter.getIntentData(title, backTitle, feedId, cardFeedId, source, comId, adminAccount);
        return initView();
    }

    private View initView() {
        // Reuses the added-plugin layout, hiding its communicate row and library header so only
        // the list remains visible.
        View mView =  View.inflate(this, R.layout.activity_added_plugin_app_item, null);

        llAdd = (LinearLayout) mView.findViewById(R.id.ll_added_plugin_app_core);
        llRoot = (LinearLayout) mView.findViewById(R.id.ll_root);
        RippleView rl_communicate = (RippleView) mView.findViewById(R.id.rl_communicate);
        rl_communicate.setVisibility(View.GONE);

        View viewN = mView.findViewById(R.id.tv_added_plugin_app_library);
        viewN.setVisibility(View.GONE);

        //我的应用
        mListViewForScrollViewAdd = (NoScrollListView) mView.findViewById(R.id.lvs_added_plugin_app_list);
        mListViewForScrollViewAdd.setOverScrollMode(View.OVER_SCROLL_NEVER);

        return mView;
    }

    @Override
    public void setViewListener() {
        // Needs the list view created in initView, so onCreateContentView must already have run.
        mListViewForScrollViewAdd.setOnItemClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        // Either load answers through showAddData, which fills the list.
        if(appBean != null){
            mPresenter.setSecondAppLibraryList(appBean);
        }else {
            mPresenter.setAppLibraryList();
        }
    }

    @Override
    public void setPresenter(AppLibraryContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1114 from a screen started here closes this one as well, reporting
        // RESULT_OK to its own caller.
        if(1114 == resultCode){
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setAddVisibility(int visibility) {
        // The root and the list container share one visibility, so hiding removes the whole
        // section.
        llRoot.setVisibility(visibility);
        llAdd.setVisibility(visibility);
    }

    @Override
    public void showAddData(List<AppLibraryBean> listData) {

        // A fresh adapter is set on each call, replacing any earlier list.
        MyAppLibraryAdapter addAdapter = new MyAppLibraryAdapter(this, listData);
        mListViewForScrollViewAdd.setAdapter(addAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onAppLibraryItemClick(parent,view,position,id);
    }

    @Override
    protected void onDestroy() {
        // Exactly one refresh message goes out. Source "2" is checked first, so it wins over
        // backTitle "SF"; that branch sends a plain Intent with action refresh_group_frame_date,
        // carrying feedId as visitor and cardFeedId as the visited feed.
        if (TextUtils.equals(source, "2")) {
            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                .putExtra("visitFeedId", feedId)
                .putExtra("beVisitFeedId", cardFeedId)
                .putExtra("beVisitFeedId", cardFeedId)
                .putExtra("refresh_group_frame_date", true));

        } else if (TextUtils.equals(backTitle, "SF")) {
            // The SF and workbench events both use feedId for visitor and visited, with refresh
            // type 0.
            RefreshSFPageEvent refreshSFPageEvent = new RefreshSFPageEvent();
            refreshSFPageEvent.setBeVisitFeedId(feedId);
            refreshSFPageEvent.setVisitFeedId(feedId);
            refreshSFPageEvent.setRefreshType(0);
            RxBus.getInstance().send(refreshSFPageEvent);
        } else {
            RefreshWorkBenchEvent refedrWorkBean = new RefreshWorkBenchEvent();
            refedrWorkBean.setBeVisitFeedId(feedId);
            refedrWorkBean.setVisitFeedId(feedId);
            refedrWorkBean.setRefreshType(0);
            RxBus.getInstance().send(refedrWorkBean);
        }

        // Set on every path, whichever event was sent.
        WorkBenchSettingConfig.ISREFRESH = true;

        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }

        // Fields are cleared only after the events are sent, because the branches above read
        // feedId, cardFeedId, source and backTitle.
        feedId = null;
        backTitle = null;
        source = null;
        mPresenter = null;
        llAdd = null;
        llRoot = null;
        mListViewForScrollViewAdd = null;
        comId = null;
        adminAccount = null;
        cardFeedId = null;
        super.onDestroy();
    }
}
