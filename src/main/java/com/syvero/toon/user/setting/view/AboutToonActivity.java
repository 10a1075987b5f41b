/*
 * Shows the about screen: a header with a back button, the app icon, a build version text and a
 * list of entries supplied by AboutToonPresenter. onCreateContentView binds the views, creates the
 * presenter and asks it for version info. onResume builds or refreshes the list from the
 * presenter, so mPresenter must already exist when the activity resumes. A tapped entry is looked
 * up by position and its id is mapped to a presenter action.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.toon.user.setting.contract.AboutToonContract;
import com.syvero.toon.user.setting.presenter.AboutToonPresenter;

public class AboutToonActivity extends BaseTitleActivity implements AboutToonContract.View, AdapterView.OnItemClickListener {
    private RecyclerView list;
    private CommonSettingItemAdapter adapter;
    /**
     * Header/footer wrapper around the item adapter, created once and attached to the list.
     */
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    protected TextView mBuildVersion;
    protected TextView bjInfo;
    private AboutToonContract.Presenter mPresenter;
    private ShapeImageView ivAboutToonIcon;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trace engine enter and exit calls bracket the click handling.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if (item != null) {
            onItemClick(item.getId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(AboutToonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSettingView();
    }

    /**
     * The first call creates the item adapter and its wrapper; later resumes only replace the
     * data, so the list shows the presenter's current items without new adapters.
     */
    private void showSettingView() {
        if (adapter == null) {
            adapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        } else {
            adapter.setData(mPresenter.getListData());
        }
    }

    /**
     * The wrapper is built only when none exists, then set on the list.
     */
    private void setListAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(int id) {
        // Only ids 0, 2 and 4 trigger an action; any other id is ignored.
        switch (id) {
            case 0:
                mPresenter.openNewFunctionIntroduction();
                break;
            case 2:
                mPresenter.openUserProtocolToon();
                break;
            case 4:
                mPresenter.openServiceUserProtocolToon();
                break;
            default:
                break;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.about_toon);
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
        // The presenter is created here, before setVersionInfo below uses it and before onResume
        // calls getListData.
        mPresenter = new AboutToonPresenter(this);
        View view = View.inflate(this, R.layout.activity_about_toon, null);
        list = (RecyclerView) view.findViewById(R.id.common_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mBuildVersion = (TextView) view.findViewById(R.id.build_version);
        ivAboutToonIcon = (ShapeImageView) view.findViewById(R.id.iv_about_toon_icon);
        bjInfo = (TextView) view.findViewById(R.id.tv_bj_info);
        // Runs after ivAboutToonIcon is bound, since it dereferences it.
        isShowView();
        // Called after all views are bound, so any callback into this view finds its fields set.
        mPresenter.setVersionInfo();
        return view;
    }

    @Override
    public void setBuildVersion(String buildVersion) {
        mBuildVersion.setText(buildVersion);
    }

    @Override
    public void isShowView() {
        ivAboutToonIcon.changeShapeType(3);
    }
}
