/*
 * Declares the group chat services other modules use, implemented by GroupMemberProvider over the
 * local message database. It covers member lists, counts and search, fetching the groups and
 * removing a card's groups, and opening the screen of all group chats.
 */
package com.syvero.toon.message.chat.provider;

import android.support.v4.app.FragmentActivity;

import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;

import rx.Observable;

/**
 * What other modules ask of group chats: the user's groups and their members, searching and counting them, and
 * the screen of all group chats.
 */
public interface IGroupMemberProvider {

    /**
     * The members stored for the group; the implementation returns an empty list, never null.
     */
    List<TNPFeedGroupChatMember> getGroupChatMemberList(String groupId);

    /** How many group chats this own feed is in. */
    long getGroupDesCountByFeedId(String feedId, int type);

    /** Fetches the user's group chats (the signed-in user when userId is null). */
    void obtainFeedGroupChatsByUserId(String userId);

    /** Fetches the group chats of the user's own cards. */
    void obtainGroupChatsByFeedIds();

    void openTotalChatGroup(FragmentActivity activity);

    /**
     * myFeedId picks the card whose groups are shown; the one-argument form passes null.
     */
    void openTotalChatGroup(FragmentActivity activity, String myFeedId);

    /** Leaves every group chat of a card (when the card goes). */
    Observable<Object> removeAllChatGroupByFeedId(TNPRemoveGroupChatsByFeedIdInput input);

    List<NoticeCommonSearchBean> searchChatGroupByKeyword(String myFeedId, String keyword, int limit);

    void updateGroupCurrNum(String groupId, int num);

    TNPFeedGroupChat getGroupChatDesById(String groupId);
}
