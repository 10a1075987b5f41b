/*
 * Routes other modules into chat. The four open methods differ only in the chat type they pass to
 * ChatActivity: 52 single, 53 group, 51 robot, 50 group dynamics. deleteChatInfo removes
 * conversations through BusinessNoticeModel.
 */
package com.syvero.toon.message.chat.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;

/**
 * The chat module's provider (registered by class name in the program's provider list): opens the chat screen
 * with the extras ChatModel also uses (myFeedId, talker, chatType) and drops conversations.
 */
public class ChatProvider implements IChatProvider {

    @Override
    public void deleteChatInfo(String myFeedId, String feedId) {
        BusinessNoticeModel model = new BusinessNoticeModel();
        // An empty myFeedId removes every session of the feed. Otherwise only the one-to-one
        // session (type 52) between the two feeds is removed.
        if (TextUtils.isEmpty(myFeedId)) {
            model.deleteSessionByFeedId(feedId);
        } else {
            model.deleteSession(ChatUtil.getSession(52, myFeedId, feedId));
        }
    }

    private static void open(Activity activity, String myFeedId, String talker, int chatType) {
        // The extra keys myFeedId, talker and chatType must stay in step with whatever reads them
        // on the chat screen side.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", chatType);
        activity.startActivity(intent);
    }

    @Override
    public void openChatSingle(Activity activity, String myFeedId, String talker) {
        open(activity, myFeedId, talker, 52);
    }

    @Override
    public void openChatGroup(Activity activity, String myFeedId, String groupId) {
        open(activity, myFeedId, groupId, 53);
    }

    @Override
    public void openChatRebot(Activity activity, String myFeedId, String talker) {
        open(activity, myFeedId, talker, 51);
    }

    @Override
    public void openGroupDynamics(Activity activity, String myFeedId, String talker) {
        open(activity, myFeedId, talker, 50);
    }
}
