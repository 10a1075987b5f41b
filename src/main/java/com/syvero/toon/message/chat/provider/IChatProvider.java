/*
 * Declares what other modules may ask of the chat module: opening a single, group, robot or group
 * dynamics conversation for an own feed, and removing conversations.
 */
package com.syvero.toon.message.chat.provider;

import android.app.Activity;

/**
 * What other modules ask of chat: open a conversation, or drop the conversations of a card.
 */
public interface IChatProvider {

    /** Removes the conversation between the own feed and a feed, or every conversation of the feed when myFeedId is null. */
    void deleteChatInfo(String myFeedId, String feedId);

    void openChatSingle(Activity activity, String myFeedId, String talker);

    void openChatGroup(Activity activity, String myFeedId, String groupId);

    void openChatRebot(Activity activity, String myFeedId, String talker);

    void openGroupDynamics(Activity activity, String myFeedId, String talker);
}
