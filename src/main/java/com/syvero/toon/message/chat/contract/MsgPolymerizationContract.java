/*
 * Pairs a message list View with a Presenter that loads, removes and clears messages of one kind,
 * with the int type selecting the kind in every call. The View keeps a per-session cache of titles
 * and avatars, and hasSessionCache reports whether one is held.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * The aggregated message lists: type 1 important messages (those of the chats kept on top), type 2 messages that
 * mention the user (@me or @all).
 */
public interface MsgPolymerizationContract {

    interface View extends IBaseView<Presenter> {
        void showMessages(List<CTNMessage> messages);

        /** Keeps the title and avatar of a session for the list rows. */
        void addSessionCache(String sessionId, Object cache);

        boolean hasSessionCache(String sessionId);
    }

    interface Presenter extends IBasePresenter<View> {
        /** Loads the messages of the kind and shows them. */
        void getPolymerizationMsgs(int type);

        /** Takes one message out of the list (the chat keeps it). */
        void deletePolymerizationMsg(int type, String msgId);

        /** Takes every message of the kind out of the list. */
        void clearPolymerizationMsgs(int type);
    }
}
