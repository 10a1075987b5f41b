/*
 * Feeds the screen listing all group chats. getChatGroupByFeedId shows what the local database
 * already holds at once, then shows it again once the chat service refresh succeeds. initRxBus
 * registers the presenter as a MessageDocker listener and onDestroyPresenter removes it; between
 * the two, any group sync reloads the list. The activity and view references are cleared on
 * destroy, which is why every callback checks them before use.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnNoticeEventListener;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.R;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.provider.ChatProvider;
import com.syvero.toon.message.moudle.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the group chats of the chosen card from the message database, refreshes them from the chat service, opens
 * a chosen group's chat and follows group syncs while the list is open.
 */
public class ChatTotalGroupPresenter implements ChatTotalGroupContract.Presenter, OnNoticeEventListener {

    private Activity mActivity;
    private ChatTotalGroupContract.View mView;
    private final ChatGroupMemberModel mModel = new ChatGroupMemberModel();

    public ChatTotalGroupPresenter(Activity context, ChatTotalGroupContract.View view) {
        mActivity = context;
        mView = view;
    }

    @Override
    public void getChatGroupByFeedId(final String feedId) {
        showStored(feedId);
        mModel.getGroupChatsByUserId(null, new ToonCallback<List<TNPFeedGroupChat>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPFeedGroupChat> data) {
                // The refresh callback can arrive after the screen is gone, so it checks both
                // references and posts the reload to the UI thread.
                if (mView != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the view's current feed at run time, so a card chosen while
                            // the refresh ran is the one shown.
                            showStored(mView == null ? feedId : mView.getMyFeedId());
                        }
                    });
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
    }

    private void showStored(String feedId) {
        if (mView != null) {
            mView.showListChatGroup(mModel.getGroupChatsFromDB(feedId));
        }
    }

    @Override
    public void initRxBus() {
        MessageDocker.getInstance().registerSessionListener(this);
    }

    @Override
    public void onGoToChatGroup(TNPFeedGroupChat chatGroup, String myFeedId) {
        if (chatGroup == null) {
            return;
        }
        // A myFeedId of -1 stands for all cards. In that case the own card belonging to this group
        // is looked up, so the chat opens under it.
        String feed = "-1".equals(myFeedId) ? mModel.getMyFeedIdByChatId(chatGroup.getGroupId()) : myFeedId;
        // The group id is rebuilt with chat type 53 before the chat screen is opened.
        new ChatProvider().openChatGroup(mActivity, feed, MsgUtils.rebuildId(53, chatGroup.getGroupId()));
    }

    @Override
    public void changeFeedId(View anchor, String myFeedId) {
        final List<String> feeds = new ArrayList<>();
        // Position 0 is the all-cards choice, labelled from resources. The other positions show
        // raw card feed ids, and the tapped index is read from this same list.
        feeds.add("-1");
        List<String> mine = MessageModel.getInstance().getMyCardFeedIdsByType(null);
        if (mine != null) {
            feeds.addAll(mine);
        }
        String[] names = new String[feeds.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = i == 0 ? mActivity.getString(R.string.total_chat_group_all_cards) : feeds.get(i);
        }
        new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mView != null) {
                    mView.setMyFeed(feeds.get(which), null);
                }
            }
        }).show();
    }

    @Override
    public void onDestroyPresenter() {
        MessageDocker.getInstance().unRegisterSessionListener(this);
        mView = null;
        mActivity = null;
    }

    @Override
    public void onSessionChanged(String sessionId) {
    }

    @Override
    public void onUnreadChanged(String sessionId) {
    }

    @Override
    public void onSyncGroutNotice(String groupId) {
        // Any group sync reloads the whole stored list for the current card, whatever the group
        // id.
        if (mView != null) {
            showStored(mView.getMyFeedId());
        }
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
    }

    @Override
    public void onImportantMessageEvent(int type) {
    }
}
