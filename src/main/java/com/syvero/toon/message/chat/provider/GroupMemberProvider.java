/*
 * Answers other modules' group chat requests from the local message database and
 * ChatGroupMemberModel. Member lists and keyword search read the group_member and group_chat
 * tables directly. Counting and removal go through the model's stored group ids, and the fetch
 * methods start a model refresh without a callback. Reads return an empty list when the database
 * is closed or a query throws.
 */
package com.syvero.toon.message.chat.provider;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.solvotec.tnim.chat.ChatDBManager;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * The group chat module's provider (registered by class name in the program's provider list), over the group
 * chats kept by ChatGroupMemberModel.
 */
public class GroupMemberProvider implements IGroupMemberProvider {

    private final ChatGroupMemberModel mModel = new ChatGroupMemberModel();

    @Override
    public List<TNPFeedGroupChatMember> getGroupChatMemberList(String groupId) {
        // The list is never null: a closed database, an unknown group or a failing query all give
        // an empty list.
        List<TNPFeedGroupChatMember> members = new ArrayList<>();
        if (!ChatDBManager.isOpen()) {
            return members;
        }
        try (Cursor c = ChatDBManager.getDatabase().rawQuery(
                "SELECT feed_id, user_id FROM group_member WHERE group_id=?", new String[]{groupId})) {
            while (c.moveToNext()) {
                // Members are built as the chat bean subclass, the type ChatAtMemberPresenter
                // filters for.
                com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember m =
                        new com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember();
                m.setGroupId(groupId);
                m.setFeedId(c.getString(0));
                m.setUserId(c.getString(1));
                members.add(m);
            }
        } catch (RuntimeException e) {
            // no member table yet
        }
        return members;
    }

    @Override
    public long getGroupDesCountByFeedId(String feedId, int type) {
        // The count is the number of group ids the model has stored for the feed.
        return mModel.getChatGroupIdsByMemberIdFromDB(feedId).size();
    }

    @Override
    public void obtainFeedGroupChatsByUserId(String userId) {
        // Starts the model's fetch with a null callback, so the caller learns nothing of its
        // result.
        mModel.getGroupChatsByUserId(userId, null);
    }

    @Override
    public void obtainGroupChatsByFeedIds() {
        mModel.getGroupChatsByUserId(null, null);
    }

    @Override
    public void openTotalChatGroup(FragmentActivity activity) {
        openTotalChatGroup(activity, null);
    }

    @Override
    public void openTotalChatGroup(FragmentActivity activity, String myFeedId) {
        // The activity is named by a string, so renaming or moving it breaks this call without a
        // compile error.
        Intent intent = new Intent().setClassName(activity, "com.syvero.toon.message.chat.view.MCChatTotalGroupActivity");
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivity(intent);
    }

    @Override
    public Observable<Object> removeAllChatGroupByFeedId(final TNPRemoveGroupChatsByFeedIdInput input) {
        // defer runs the deletions only when the Observable is subscribed, once per subscription;
        // it then emits the feed id and completes.
        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                for (String groupId : mModel.getChatGroupIdsByMemberIdFromDB(input.getFeedId())) {
                    mModel.deleteGroupByChatId(groupId);
                }
                return Observable.<Object>just(input.getFeedId());
            }
        });
    }

    @Override
    public List<NoticeCommonSearchBean> searchChatGroupByKeyword(String myFeedId, String keyword, int limit) {
        List<NoticeCommonSearchBean> hits = new ArrayList<>();
        if (!ChatDBManager.isOpen() || TextUtils.isEmpty(keyword)) {
            return hits;
        }
        // The keyword is matched anywhere in the name. The card filter and the LIMIT are added
        // only for a non-empty myFeedId and a positive limit, and args must follow the placeholder
        // order. Keyword dev, myFeedId f1 and limit 5 give "... name LIKE ? AND my_feed_id=? LIMIT
        // 5" with args ["%dev%", "f1"].
        String sql = "SELECT group_id, name, head_image, my_feed_id FROM group_chat WHERE name LIKE ?"
                + (TextUtils.isEmpty(myFeedId) ? "" : " AND my_feed_id=?") + (limit > 0 ? " LIMIT " + limit : "");
        String[] args = TextUtils.isEmpty(myFeedId) ? new String[]{"%" + keyword + "%"}
                : new String[]{"%" + keyword + "%", myFeedId};
        try (Cursor c = ChatDBManager.getDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                NoticeCommonSearchBean bean = new NoticeCommonSearchBean();
                bean.setChatId(c.getString(0));
                bean.setTitle(c.getString(1));
                bean.setAvatarId(c.getString(2));
                bean.setMyFeedId(c.getString(3));
                // Every hit is tagged as a group chat (type 53) of kind CHATGROUP and carries the
                // searched keyword.
                bean.setChatType(53);
                bean.setKeyword(keyword);
                bean.setType(NoticeCommonSearchBean.CHATGROUP);
                hits.add(bean);
            }
        } catch (RuntimeException e) {
            // no group chat table yet
        }
        return hits;
    }

    @Override
    public void updateGroupCurrNum(String groupId, int num) {
        mModel.updateGroupCurrNum(groupId, num);
    }

    @Override
    public TNPFeedGroupChat getGroupChatDesById(String groupId) {
        return mModel.getGroupChatInfoFromDB(groupId);
    }
}
