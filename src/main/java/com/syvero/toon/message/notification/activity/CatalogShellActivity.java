/*
 * Shows the notification messages of one session, pulled from a presenter that does the loading
 * and filtering. initDataFromFront reads the session id, catalog name and feed id from the intent,
 * then creates the presenter and registers its subscription. initDataForActivity and pull-down
 * refresh call loadData, and the presenter answers through updateUI or showNoDataView. While
 * resumed, the activity listens on MsgServiceManager and passes each incoming message to the
 * presenter. The overflow icon asks the presenter for menu state, which comes back through
 * showBottomMenuPop; pausing and destroying push the unread count back through the presenter.
 */
package com.syvero.toon.message.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SoundManager;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.MsgListenerManager;
import com.syvero.toon.message.chat.view.ChatDBDataActivity;
import com.syvero.toon.message.dispatch.MsgServiceManager;
import com.syvero.toon.message.notification.adapter.CatalogShellAdapter;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.contract.CatalogShellContract;
import com.syvero.toon.message.notification.presenter.CatalogShellPresenter;
import com.syvero.toon.message.notification.view.BottomMenuPopWindow;

import java.util.ArrayList;
import java.util.List;

public class CatalogShellActivity extends BaseTitleActivity implements CatalogShellContract.View,
		MsgListenerManager.CatalogMsgListener {

    /**
     * Intent extra keys read in initDataFromFront; EXTRA_SESSION_ID is also reused as the key when
     * opening ChatDBDataActivity from showBottomMenuPop.
     */
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String EXTRA_CATELOG_NAME = "catalogName";

    private String mSessionId;
    private String mCatalogName;

    private View mEmptyView;
    private PullToRefreshListView mListView;
    private CatalogShellAdapter mAdapter;

    private CatalogShellContract.Presenter mPresenter;

    /**
     * Read in showBottomMenuPop: once it is above 5, the next menu request opens
     * ChatDBDataActivity and resets it to 0.
     */
    private int mClickCount = 0;

    /**
     * The popup is built lazily the first time the menu is requested and is always shown anchored
     * to mBottomPopTarget.
     */
    private View mBottomPopTarget;
    private BottomMenuPopWindow mBottomMenuPop;

    @Override
    public void initDataFromFront() {
        mSessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        mCatalogName = getIntent().getStringExtra(EXTRA_CATELOG_NAME);
        //从intent中获取当前feedId
        String curFeedId = getIntent().getStringExtra(CommonConfig.MY_FEED_ID);
        // A missing extra becomes an empty string, so onCreateHeader passes setTitle an empty
        // title rather than null.
        if (mCatalogName == null) {
            mCatalogName = "";
        }
        //初始化presenter
        mPresenter = new CatalogShellPresenter(this);
        // The ids must be set before registerSubscription, so that whatever the subscription
        // handles already knows the session and feed.
        mPresenter.setSessionIdAndFeedId(mSessionId, curFeedId);
        mPresenter.registerSubscription();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
    	Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(mCatalogName)
                .setBackButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        onBackPressed();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // The overflow icon does not open the menu directly: the presenter collects the
        // unprocessed/expired state and calls back showBottomMenuPop with those two flags.
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mPresenter != null) {
                    mPresenter.getBottomMenuData();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Kept in mHeader so that addHeaderSkip can later re-tint the right button on every
        // resume.
        this.mHeader = builder.build();
        return mHeader;
    }

	@Override
	public View onCreateContentView() {
		View view = View.inflate(this, R.layout.activity_catalog_shell, null);

		mBottomPopTarget = view.findViewById(R.id.show_bottom_pop);
		mEmptyView = view.findViewById(R.id.empty_view);
		
		mListView = (PullToRefreshListView) view.findViewById(R.id.catalog_shell_listview);
		// Only pull-from-start is enabled, so only pull-down triggers a reload; the pull-up
		// callback below just ends the refresh state.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setListViewField();
		
		//加载时，列表隐藏
		mListView.setVisibility(View.GONE);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 结束刷新状态后重新加载数据
                mListView.onRefreshComplete();
                if (mPresenter != null) {
                    mPresenter.loadData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListView.onRefreshComplete();
            }
        });
		return view;
	}

    /**
     * Makes the list borderless: no divider, a transparent cache colour hint and a fully
     * transparent (0) selector drawable.
     */
    private void setListViewField() {
        ListView listView = mListView.getRefreshableView();
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
    }

    @Override
	public void initDataForActivity() {
		// Initial load; relies on mPresenter having been created in initDataFromFront.
		mPresenter.loadData();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy.
        MsgServiceManager.getInstance().addNoticeMsgListener(this);
        addHeaderSkip();
    }

    private void addHeaderSkip() {
        if (this.mHeader != null && mHeader.getRightButton() != null) {
            // SDK_INT above 16 uses setBackground; older levels use the deprecated
            // setBackgroundDrawable with the same themed drawable.
            if (Build.VERSION.SDK_INT > 16) {
                mHeader.getRightButton().setBackground(ThemeUtil.getDrawableWithColor(
                        "common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
            } else {
                mHeader.getRightButton().setBackgroundDrawable(ThemeUtil.getDrawableWithColor(
                        "common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
            }
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops any playing sound and lets the presenter update the unread
        // count for messages seen so far.
        SoundManager.getInstance().stop();
        mPresenter.updateUnreadCount();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 更新未读消息数量
        mPresenter.updateUnreadCount();
        // Unregisters the listener that onResume added, so onRecCatalogMsg is not delivered to a
        // destroyed activity.
        MsgServiceManager.getInstance().removeNoticeMsgListener(this);
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        // Drops view and popup references once the presenter has been released.
        mEmptyView = null;
        mListView = null;
        mAdapter = null;
        mBottomMenuPop = null;
        mBottomPopTarget = null;
        super.onDestroy();
    }

    @Override
    public void setPresenter(CatalogShellContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRecCatalogMsg(final TNAMsgCenterBean msg, final String msgId) {
        // The presenter decides how the new message changes the list and refreshes it through
        // updateUI.
        mPresenter.setReceiveMsg(msg);
    }

    @Override
    public void updateUI(List<TNAMsgCenterBean> dataList, boolean isScrollToBottom) {
        //将空界面隐藏
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The adapter is created once, on the first data delivery, and wired to the presenter's
        // menu listener, so mPresenter must still be set at that point.
        if (mAdapter == null) {
            mAdapter = new CatalogShellAdapter(this, mSessionId);
            mAdapter.setMenuListener(mPresenter.getMenuListener());
            mListView.setAdapter(mAdapter);
        }
        mAdapter.updateData(dataList);
        // Scrolls to the last row only when asked and the list is non-empty; for 10 items the
        // selection becomes position 9.
        if (isScrollToBottom && dataList != null && dataList.size() > 0) {
            mListView.setSelection(dataList.size() - 1);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showVerboseToast(text);
    }

    @Override
    public void showNoDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomMenuPop(boolean isHasUnprocessed, boolean isHasExpire) {
        // This check runs before the menu is built or shown; after opening the data screen the
        // count restarts from 0 and the menu is still shown.
        if (mClickCount > 5) {
            Intent intent = new Intent(CatalogShellActivity.this, ChatDBDataActivity.class);
            intent.putExtra(EXTRA_SESSION_ID, mSessionId);
            intent.putExtra("chatType", 51);
            startActivity(intent);
            mClickCount = 0;
        }
        // Items are decided only when the popup is first built, so flags passed on later calls do
        // not change its entries. Each optional entry is inserted at index 0; with both flags true
        // the order is unprocessed, expire, clear all.
        if (mBottomMenuPop == null) {
            List<Integer> dataList = new ArrayList<Integer>();
            dataList.add(R.string.notice_clear_totle_msg_button_title);
            if (isHasExpire) {
                dataList.add(0, R.string.notice_expire_msg_button_title);
            }
            if (isHasUnprocessed) {
                dataList.add(0, R.string.notice_unprocess_msg_button_title);
            }
            mBottomMenuPop = new BottomMenuPopWindow(this, dataList, new BottomMenuPopWindow.IHandleClickListener() {
                @Override
                public void handleClick(View v) {
                    if (v.getTag() == null) {
                        return;
                    }
                    // Each menu view's tag holds the string resource id of its current label,
                    // which is what the switch dispatches on.
                    int viewTag = (Integer) v.getTag();
                    switch (viewTag) {
                        // The unprocessed/total entry is a toggle: it swaps its own label and tag,
                        // then asks the presenter for either only unprocessed messages (true) or
                        // all of them (false).
                        case R.string.notice_unprocess_msg_button_title:
                            ((TextView)v).setText(getString(R.string.notice_total_msg_button_title));
                            v.setTag(R.string.notice_total_msg_button_title);
                            mPresenter.getUnprocessedMsgs(true);
                            break;
                        case R.string.notice_total_msg_button_title:
                            ((TextView)v).setText(getString(R.string.notice_unprocess_msg_button_title));
                            v.setTag(R.string.notice_unprocess_msg_button_title);
                            mPresenter.getUnprocessedMsgs(false);
                            break;
                        case R.string.notice_expire_msg_button_title:
                            mPresenter.clearExpireMsgs();
                            break;
                        case R.string.notice_clear_totle_msg_button_title:
                            mPresenter.clearTotalMsgs();
                            break;
                    }
                }
            });
        }
        mBottomMenuPop.show(mBottomPopTarget);
    }
}
