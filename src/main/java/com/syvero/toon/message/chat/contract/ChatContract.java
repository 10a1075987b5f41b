/*
 * Declares the chat module's Model as one flat set of calls. Openers start a chat screen or side
 * screen from a given Activity, and data calls send or delete chat content. Most chats are
 * identified by the own card id and the talker id, with an int chat type or back tab choosing the
 * screen's variant. The BySeqId openers also take a seq id.
 */
package com.syvero.toon.message.chat.contract;

import android.app.Activity;

import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * The chat module's entry points: opening the chat screens and their side screens, sending and deleting chats.
 */
public interface ChatContract {

    interface Model {
        /** Deletes the messages and sessions of a chat (chat type 53: a whole group chat). */
        void deleteChatInfo(int chatType, String talker, String myFeedId);

        void openChatSingleActivity(Activity activity, String myFeedId, String talker, int chatBackType);

        void openChatSingleActivityBySeqId(Activity activity, String myFeedId, String talker, long seqId, int chatBackType);

        void openChatGroupActivity(Activity activity, String myFeedId, String talker, int backtab);

        void openChatGroupActivityBySeqId(Activity activity, String myFeedId, String talker, long seqId, int backtab);

        void openGroupDynamicsActivity(Activity activity, String myFeedId, String talker);

        void openChatRebotActivity(Activity activity, String myFeedId, String talker);

        void openTotalChatGroupActivity(Activity activity, String myFeedId);

        void openChatReportActivity(Activity activity, String myFeedId, String talker, int chatType, int requestCode);

        void joinAndOpenChatGroupActivity(Activity activity, String myFeedId, String talker, int chatType);

        void openChatSettingActivity(Activity activity, int chatType, String myFeedId, String talker, int requestCode);

        void openChatFilesActivity(Activity activity, String talker, String myFeedId, int chatType);

        void openFilePreviewActivity(Activity activity, CTNMessage msgBean);

        void openChatSendList(Activity activity, String myFeedId, CTNMessage bean, boolean isFromType, int checkType);

        /**
         * Any number of receiver card ids may be passed, including none.
         */
        void showSendMessageDialog(Activity activity, String title, int chatType, String myFeedId, String talker,
                                   CTNMessage bean, ChatDialogListener listener, String... receiverFeedId);

        /**
         * Returns a list of messages for a single input message.
         */
        List<CTNMessage> sendMessage(int chatType, String myFeedId, String talker, CTNMessage bean);

        /**
         * The generic opener, taking the chat type as a parameter rather than being fixed to
         * single or group chats.
         */
        void openChatActivity(Activity activity, int chatType, String myFeedId, String talker, int chatBackType);

        void openChatActivityBySeqId(Activity activity, int chatType, String myFeedId, String talker, long seqId,
                                     int chatBackType);
    }
}
