/*
 * Lists the group chats for one selected card (feed id), or for every card when the id is "-1", in
 * a list whose pull gesture is off. initDataForActivity reads an optional "myFeedId" extra,
 * creates the presenter and asks it for groups. The presenter answers through showListChatGroup,
 * which switches between the list container and the empty view. Taps on rows, the search box and
 * both card icons go to the presenter along with the shared myFeedId field, which setMyFeed
 * replaces before it reloads. Lifecycle overrides report each event to the NBS trace classes
 * before calling super.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.message.chat.adapter.TotalChatGroupAdapter;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.contract.MCChatTotalGroupContract;
import com.syvero.toon.message.chat.presenter.MCChatTotalGroupPresenter;

import java.util.List;

/**
 * @Description : 显示群聊列表界面
 */
@NBSInstrumented
public class MCChatTotalGroupActivity extends BaseTitleActivity implements ChatTotalGroupContract.View, TraceFieldInterface {
    private TotalChatGroupAdapter mAdapter;//Adapter
    private View mEmptyView;
    private ImageView mIvAllFeed;//所有名片imageView
    private ShapeImageView mIvChangeFeed;//切换名片imageview
    private PullToRefreshListView mListView;//ListView
    private LinearLayout mLlData;
    /**
     * presenter
     */
    private MCChatTotalGroupContract.Presenter mPresenter;
    private LinearLayout mSearchView;//搜索View
    private TextView mTvEmptyCreateGroup;
    /**
     * Stays "-1" unless the intent or setMyFeed supplies another id; setMyFeed treats "-1" and
     * empty alike, showing the all-cards icon.
     */
    private String myFeedId = "-1";//默认显示"-1"


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.group_chat);
        builder.setBackButton("", new View.OnClickListener() {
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
        View rootView = View.inflate(this, R.layout.activity_mencheng_chat_total_group, null);
        // initView finds every view and attaches the listeners, so it must run before any
        // presenter callback reaches this activity.
        initView(rootView);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        // A missing or empty extra leaves the default in place, so the first request below asks
        // for "-1".
        if (getIntent().hasExtra("myFeedId") && !TextUtils.isEmpty(getIntent().getStringExtra("myFeedId"))) {
            myFeedId = getIntent().getStringExtra("myFeedId");
        }
        mPresenter = new MCChatTotalGroupPresenter(this, this);
        // The presenter must exist before this request, and its later reply arrives through
        // showListChatGroup.
        mPresenter.getChatGroupByFeedId(myFeedId);
        mPresenter.initRxBus();
    }

    /**
     * 初始化UI
     *
     * @param rootView rootview
     */
    private void initView(View rootView) {
        mLlData = (LinearLayout) rootView.findViewById(R.id.ll_total_chat_group);
        mEmptyView = rootView.findViewById(R.id.empty_chat_group);
        // Must run before initListener, because it assigns mTvEmptyCreateGroup, which initListener
        // then gives a click listener.
        setEmptyViewDetail();
        mSearchView = (LinearLayout) rootView.findViewById(R.id.search_input_et);
        mIvAllFeed = (ImageView) rootView.findViewById(R.id.iv_all_feed);
        // Both card icons start hidden; setMyFeed later shows exactly one of them.
        mIvAllFeed.setVisibility(View.GONE);
        mIvChangeFeed = (ShapeImageView) rootView.findViewById(R.id.iv_avatar_feed);
        mIvChangeFeed.setVisibility(View.GONE);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_total_chatgroup_listview);
        // With the mode DISABLED the user cannot pull to refresh, so the list changes only when
        // the presenter calls showListChatGroup.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new TotalChatGroupAdapter(this);
        mListView.setAdapter(mAdapter);
        initListener();
    }

    /**
     * 设置空页面显示
     */
    private void setEmptyViewDetail() {
        if (mEmptyView != null) {
            // All these lookups search inside mEmptyView, so its layout must contain each of these
            // ids.
            ImageView detailView = (ImageView) mEmptyView.findViewById(R.id.iv_contact_main_detail_empty);
            detailView.setBackgroundResource(R.drawable.icon_contact_chat_group_empty);
            mTvEmptyCreateGroup = (TextView) mEmptyView.findViewById(R.id.empty_text);
            mTvEmptyCreateGroup.setText(getResources().getString(R.string.frame_group_create_group_chat));
            TextView titleView = (TextView) mEmptyView.findViewById(R.id.contact_empty_title);
            titleView.setText(getResources().getString(R.string.total_chat_group_empty_title));
            TextView infoView = (TextView) mEmptyView.findViewById(R.id.contact_empty_info);
            infoView.setText(getResources().getString(R.string.total_chat_group_empty_info));
        }
    }

    private void initListener() {
        //ListView点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The row position maps straight to the adapter's item, which must be a
                // TNPFeedGroupChat for the cast to hold.
                TNPFeedGroupChat bean = (TNPFeedGroupChat) mAdapter.getItem(position);
                //点击一项群聊,进入群聊界面.
                mPresenter.onGoToChatGroup(bean, myFeedId);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        //搜索框点击
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                //点击搜索,进入搜索群聊界面
                mPresenter.onGoToSearchChatGroup(myFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //前往其他名片按钮点击
        mIvAllFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Both card icons make the same call and pass the tapped view, so they act as one
                // card switcher.
                mPresenter.changeFeedId(view, myFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //头像点击
        mIvChangeFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mPresenter.changeFeedId(view, myFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //空数据点击
        mTvEmptyCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Ids starting with "o" get a dialog saying organization cards cannot create group
                // chats. For example "o12" shows the dialog, while "c12" opens group creation with
                // that id and a back label.
                if (myFeedId.startsWith("o")) {
                    DialogUtils.getInstance().dialogExistTitleOneBtn(MCChatTotalGroupActivity.this, "提示", "组织名片不能创建群聊，请选择其他名片");
                } else {
                    TNAAOpenActivity.getInstance().enterCreateNewGroupChat(MCChatTotalGroupActivity.this, "返回", myFeedId);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void showListChatGroup(List<TNPFeedGroupChat> allChatGroup) {
        // A null or empty list shows only the empty view, while any other list hides it and
        // replaces the adapter data.
        if (allChatGroup == null || allChatGroup.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mLlData.setVisibility(View.VISIBLE);
            mAdapter.setData(allChatGroup);
        }
    }


    /**
     * 当更换名片的时候
     *
     * @param feedId   信息
     * @param iconUrl  更换头像
     */
    @Override
    public void setMyFeed(String feedId, String iconUrl) {
        // The field is updated first, so row, search and empty-view taps made after this point use
        // the new card.
        myFeedId = feedId;
        // "" or "-1" shows the all-cards icon, and any other id loads that card's avatar, typed by
        // FeedUtils.getCardType.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.equals(myFeedId, "-1")) {//所有显示
            mIvChangeFeed.setVisibility(View.GONE);
            mIvAllFeed.setVisibility(View.VISIBLE);
        } else { //单个名片显示
            mIvAllFeed.setVisibility(View.GONE);
            mIvChangeFeed.setVisibility(View.VISIBLE);
            AvatarUtils.showAvatar(MCChatTotalGroupActivity.this, myFeedId, FeedUtils.getCardType(myFeedId), iconUrl, mIvChangeFeed);
        }
        // Reloads the list for the new card; feedId and myFeedId hold the same value here.
        mPresenter.getChatGroupByFeedId(feedId);
    }

    @Override
    public String getMyFeedId() {
        return this.myFeedId;
    }


    @Override
    public void setPresenter(ChatTotalGroupContract.Presenter mPresenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // The presenter is released first, then the view references are dropped, and
        // super.onDestroy runs last.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mEmptyView = null;
        mSearchView = null;
        mIvChangeFeed = null;
        mIvAllFeed = null;
        mListView = null;
        mAdapter = null;
        myFeedId = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("" + getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("" + getClass().getName());
        super.onStop();
    }
}
