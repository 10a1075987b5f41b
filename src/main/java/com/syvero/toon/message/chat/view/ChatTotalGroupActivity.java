/*
 * Shows the group chats of one own card, or of all cards while the feed id is "-1", using a
 * presenter that loads them and calls back into this view. The presenter is created in
 * initDataFromFront and is used by the header button, row taps and initDataForActivity, so it must
 * exist before any of those run. mMyFeedId is the shared state: the title button passes it to the
 * presenter, which replies through setMyFeed with the chosen card. setMyFeed triggers a reload,
 * and showListChatGroup then refills mGroups, which backs both the adapter and the tap lookup.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvotec.im.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.adapter.TotalChatGroupAdapter;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.presenter.ChatTotalGroupPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats of the user (extra myFeedId: one own card, or "-1" for all cards); the title button switches the
 * card, a tap opens the group chat.
 */
public class ChatTotalGroupActivity extends BaseTitleActivity implements ChatTotalGroupContract.View {

    private ChatTotalGroupContract.Presenter mPresenter;
    private TotalChatGroupAdapter mAdapter;
    private final List<TNPFeedGroupChat> mGroups = new ArrayList<>();
    /**
     * "-1" stands for all of the user's cards and stays in place when the intent carries no id or
     * an empty one.
     */
    private String mMyFeedId = "-1";

    @Override
    public void initDataFromFront() {
        String feedId = getIntent().getStringExtra("myFeedId");
        if (!TextUtils.isEmpty(feedId)) {
            mMyFeedId = feedId;
        }
        setPresenter(new ChatTotalGroupPresenter(this, this));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.group_chat)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(R.string.chat_total_group_switch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.changeFeedId(v, mMyFeedId);
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        mAdapter = new TotalChatGroupAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mGroups is the same list handed to the adapter, so a row's position indexes the
                // group that row shows.
                mPresenter.onGoToChatGroup(mGroups.get(position), mMyFeedId);
            }
        });
        return list;
    }

    @Override
    public void initDataForActivity() {
        // The event bus is set up before the first load is requested.
        mPresenter.initRxBus();
        mPresenter.getChatGroupByFeedId(mMyFeedId);
    }

    @Override
    public void showListChatGroup(List<TNPFeedGroupChat> allChatGroup) {
        // Cleared and refilled in place rather than replaced, so it stays the one list the adapter
        // and the click handler share. A null result shows an empty list.
        mGroups.clear();
        if (allChatGroup != null) {
            mGroups.addAll(allChatGroup);
        }
        mAdapter.setData(mGroups);
    }

    @Override
    public void setMyFeed(String feedId, String iconUrl) {
        // The chosen card becomes the current one before its groups are requested, so later
        // switches and taps use it.
        mMyFeedId = feedId;
        mPresenter.getChatGroupByFeedId(feedId);
    }

    @Override
    public String getMyFeedId() {
        return mMyFeedId;
    }

    @Override
    public void setPresenter(ChatTotalGroupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
