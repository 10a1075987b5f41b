/*
 * Lets the user pick which of their own cards forwards a chat message. onCreateContentView builds
 * the presenter with the message from the intent and connects the list adapter.
 * initDataForActivity asks the presenter to load the cards, which come back through showFeeds. A
 * tapped card's id goes to the presenter, and a RESULT_OK reply under CHAT_RELAY_REQUEST tells the
 * presenter to close the flow. The presenter is released in onDestroy.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.adapter.ChatChooseFeedIdRelayAdapter;
import com.syvero.toon.message.chat.contract.ChatChooseFeedIdRelayrContract;
import com.syvero.toon.message.chat.presenter.ChatChooseFeedIdRelayPresenter;

import java.util.List;

/**
 * Chooses the card a chat message (extra chatMsg) is forwarded as: lists the user's cards that the presenter
 * loads; a tapped card opens the chats of that card to forward to, and once the message is sent this screen ends.
 */
public class ChatChooseFeedIdRelayActivity extends BaseTitleActivity implements ChatChooseFeedIdRelayrContract.View,
        ChatChooseFeedIdRelayAdapter.OnChatRelayListener {

    /** The request code the presenter opens the forward list under. */
    private static final int CHAT_RELAY_REQUEST = 1010;

    /**
     * Set by setPresenter from onCreateContentView. loadData, onRelayMessage, setBack and
     * onDestroyPresenter all go through it.
     */
    private ChatChooseFeedIdRelayrContract.Presenter mPresenter;
    private ChatChooseFeedIdRelayAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.chat_choose_card_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter gets this activity both as its context and as the view it calls back, so
        // showFeeds and getContext below exist to serve it.
        ChatChooseFeedIdRelayPresenter presenter = new ChatChooseFeedIdRelayPresenter(this, this);
        // A missing chatMsg extra hands null to the presenter.
        presenter.setChatInfo((CTNMessage) getIntent().getSerializableExtra("chatMsg"));
        setPresenter(presenter);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatChooseFeedIdRelayAdapter(this);
        mAdapter.setChatRelayListener(this);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.loadData();
    }

    @Override
    public void showFeeds(List<TNPFeed> feeds) {
        mAdapter.replaceList(feeds);
    }

    @Override
    public void onChatRelayListener(int position, String feedId) {
        // Only the card id is passed on; the row position is not used.
        mPresenter.onRelayMessage(feedId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so backing out of the forward
        // list keeps this screen open for another choice.
        if (requestCode == CHAT_RELAY_REQUEST && resultCode == RESULT_OK) {
            mPresenter.setBack();
        }
    }

    @Override
    public void setPresenter(ChatChooseFeedIdRelayrContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
