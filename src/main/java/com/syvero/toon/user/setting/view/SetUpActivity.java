/*
 * Settings screen that lists items from the presenter in a RecyclerView and forwards taps to the
 * presenter by item id. The list is built on the first onResume and refilled with fresh presenter
 * data on every later one. The title bar is also recoloured from the theme on each resume. The
 * presenter is created with the content view, so it exists before onResume reads list data, and it
 * is told when the activity is destroyed.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.toon.user.setting.contract.SetUpContract;
import com.syvero.toon.user.setting.presenter.SetUpPresenter;

public class SetUpActivity extends BaseTitleActivity implements SetUpContract.View,
        AdapterView.OnItemClickListener {
    private RecyclerView list;
    private CommonSettingItemAdapter adapter;
    private SetUpContract.Presenter mPresenter;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position indexes the setting adapter, but the item's id, not its position, picks the
        // action.
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if (item != null) {
            onItemClick(item.getId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(SetUpContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSettingView();
        applySkin();
    }

    private void showSettingView() {
        if (adapter == null) {
            // The first resume builds the adapter and wraps it. Later resumes only swap in new
            // data, so the same adapter and wrapper are reused.
            adapter = new CommonSettingItemAdapter(SetUpActivity.this, mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        } else {
            adapter.setData(mPresenter.getListData());
        }
    }

    private void setListAdapter(RecyclerView.Adapter adapter) {
        // The wrapper is made once and keeps the inner adapter it was given; later calls only
        // attach it to the list again.
        if (null == mAdapter) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(final int postion) {
        // Despite the parameter name, this receives an item id from the other onItemClick: 10
        // opens skin, 11 opens consult and 12 opens address, while any other id does nothing.
        switch (postion) {
            case 10:
                mPresenter.openPersonalSkin();
                break;
            case 11:
                mPresenter.openPersonalConsult();
                break;
            case 12:
                mPresenter.openPersonalAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        Header.Builder builder = new Header.Builder(this, parentLayout);
        builder.setTitle(R.string.common_setting);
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
        // Created here so that the presenter exists before onResume asks it for list data.
        mPresenter = new SetUpPresenter(this);
        View mView = View.inflate(this, R.layout.activity_common_setting, null);
        list = (RecyclerView) mView.findViewById(R.id.common_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }


    /**
     * 皮肤设置
     */
    private void applySkin() {
        if (mHeader != null) {
            mHeader.invalidate();
            // The header colour comes from the theme only when a user id is stored; otherwise the
            // header keeps its default background.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
                mHeader.getView().setBackgroundColor(ThemeUtil.getTitleBgColor());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
