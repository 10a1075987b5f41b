/*
 * Keeps two tables beside the message data. group_chat has one row per group with its name,
 * picture, the own feed in it and a member count; group_member has one row per group and feed.
 * Every group id passes through MsgUtils.rebuildChatId before it is stored or looked up, so stored
 * ids and queries agree, and any new query has to do the same. Reads return empty or null when the
 * message database is closed. The service fetch writes what it receives before passing it on.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.chat.ChatDBManager;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.utils.TNPChatService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The group chats of the signed-in user and their members, kept in the message database (tables group_chat and
 * group_member) and refreshed from the chat service.
 */
public class ChatGroupMemberModel {

    /**
     * Every access goes through here, so both tables exist before any query; IF NOT EXISTS turns
     * the later runs into no-ops. It runs once per call, so a method that calls it twice runs the
     * checks twice.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = ChatDBManager.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS group_chat (group_id TEXT PRIMARY KEY, name TEXT, head_image TEXT,"
                + " my_feed_id TEXT, curr_num INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS group_member (group_id TEXT, feed_id TEXT, user_id TEXT,"
                + " remark TEXT, PRIMARY KEY (group_id, feed_id))");
        return db;
    }

    /** The group chat of this id from the database; null when unknown. */
    public TNPFeedGroupChat getGroupChatInfoFromDB(String groupId) {
        if (!ChatDBManager.isOpen()) {
            return null;
        }
        // Only id, name and head image are read back; my_feed_id and curr_num stay in the row.
        try (Cursor c = db().query("group_chat", null, "group_id=?", new String[]{MsgUtils.rebuildChatId(groupId)},
                null, null, null)) {
            if (c.moveToFirst()) {
                TNPFeedGroupChat chat = new TNPFeedGroupChat();
                chat.setGroupId(c.getString(c.getColumnIndexOrThrow("group_id")));
                chat.setGroupName(c.getString(c.getColumnIndexOrThrow("name")));
                chat.setGroupHeadImage(c.getString(c.getColumnIndexOrThrow("head_image")));
                return chat;
            }
        }
        return null;
    }

    /** Keeps a group chat (with the own feed that is in it). */
    public void saveGroupChat(com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat chat, String myFeedId) {
        if (chat == null || !ChatDBManager.isOpen()) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("group_id", MsgUtils.rebuildChatId(chat.getGroupId()));
        v.put("name", chat.getGroupName());
        v.put("head_image", chat.getGroupHeadImage());
        v.put("my_feed_id", myFeedId);
        // REPLACE deletes the old row and inserts a new one. A curr_num set by updateGroupCurrNum
        // is therefore left null when the group is saved again. my_feed_id survives only because
        // the callers in this class pass the stored one back.
        db().insertWithOnConflict("group_chat", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored group chats of an own card, or of all cards when myFeedId is null, empty or "-1". */
    public List<com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat> getGroupChatsFromDB(String myFeedId) {
        List<com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat> chats = new ArrayList<>();
        if (!ChatDBManager.isOpen()) {
            return chats;
        }
        // null, empty and "-1" all mean every own feed; the list is ordered by name in both cases.
        boolean all = myFeedId == null || myFeedId.isEmpty() || "-1".equals(myFeedId);
        try (Cursor c = db().query("group_chat", null, all ? null : "my_feed_id=?", all ? null : new String[]{myFeedId},
                null, null, "name")) {
            while (c.moveToNext()) {
                // The imported TNPFeedGroupChat goes into a list of the shared type, so it is a
                // subtype of it. This is also what lets addFullSearchGroupChat pass it to
                // saveGroupChat.
                TNPFeedGroupChat chat = new TNPFeedGroupChat();
                chat.setGroupId(c.getString(c.getColumnIndexOrThrow("group_id")));
                chat.setGroupName(c.getString(c.getColumnIndexOrThrow("name")));
                chat.setGroupHeadImage(c.getString(c.getColumnIndexOrThrow("head_image")));
                chats.add(chat);
            }
        }
        return chats;
    }

    /** Keeps the member count of a group as last seen. */
    public void updateGroupCurrNum(String groupId, int num) {
        if (ChatDBManager.isOpen()) {
            ContentValues v = new ContentValues();
            v.put("curr_num", num);
            // This is an update only, so a group with no row yet gets no count.
            db().update("group_chat", v, "group_id=?", new String[]{MsgUtils.rebuildChatId(groupId)});
        }
    }

    /** Makes the group's name searchable. */
    public void addFullSearchGroupChat(TNPFeedGroupChat chat) {
        // Keeps the own feed already stored for the group; for a new group that lookup gives null.
        saveGroupChat(chat, getMyFeedIdByChatId(chat.getGroupId()));
    }

    public void deleteGroupByChatId(String groupId) {
        if (ChatDBManager.isOpen()) {
            String id = MsgUtils.rebuildChatId(groupId);
            // Members are removed with the group, so no member rows are left for a removed group.
            db().delete("group_chat", "group_id=?", new String[]{id});
            db().delete("group_member", "group_id=?", new String[]{id});
        }
    }

    /** The groups that this feed is a member of. */
    public List<String> getChatGroupIdsByMemberIdFromDB(String feedId) {
        List<String> ids = new ArrayList<>();
        if (ChatDBManager.isOpen()) {
            // feedId is matched as given; the ids returned are the stored, rebuilt group ids.
            try (Cursor c = db().query("group_member", new String[]{"group_id"}, "feed_id=?", new String[]{feedId},
                    null, null, null)) {
                while (c.moveToNext()) {
                    ids.add(c.getString(0));
                }
            }
        }
        return ids;
    }

    /** The own feed with which the user is in this group; null when unknown. */
    public String getMyFeedIdByChatId(String groupId) {
        if (!ChatDBManager.isOpen()) {
            return null;
        }
        try (Cursor c = db().query("group_chat", new String[]{"my_feed_id"}, "group_id=?",
                new String[]{MsgUtils.rebuildChatId(groupId)}, null, null, null)) {
            // Reads the first row only; group_id is the key, so there is at most one.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public boolean isChatGroupMember(String feedId, String groupId) {
        // A null feed is never a member; the answer is whether a matching row exists.
        if (feedId == null || !ChatDBManager.isOpen()) {
            return false;
        }
        try (Cursor c = db().query("group_member", new String[]{"feed_id"}, "group_id=? AND feed_id=?",
                new String[]{MsgUtils.rebuildChatId(groupId), feedId}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** Replaces the stored members of the groups these members belong to. */
    public Observable<List<TNPFeedGroupChatMember>> updateChatGroupMemberBySync(List<TNPFeedGroupChatMember> members) {
        // The database work runs when the Observable is subscribed, on the subscribing thread
        // unless a scheduler is set, and the Observable emits the same list.
        return Observable.just(members).map(new Func1<List<TNPFeedGroupChatMember>, List<TNPFeedGroupChatMember>>() {
            @Override
            public List<TNPFeedGroupChatMember> call(List<TNPFeedGroupChatMember> list) {
                if (ChatDBManager.isOpen()) {
                    SQLiteDatabase db = db();
                    // All deletes run before any insert, so a group listed by several members is
                    // emptied and then filled with every one of them. For example, members A1 and
                    // A2 of group A give two deletes of A, then two rows. Groups absent from the
                    // list keep their members.
                    for (TNPFeedGroupChatMember m : list) {
                        db.delete("group_member", "group_id=?", new String[]{MsgUtils.rebuildChatId(m.getGroupId())});
                    }
                    for (TNPFeedGroupChatMember m : list) {
                        ContentValues v = new ContentValues();
                        v.put("group_id", MsgUtils.rebuildChatId(m.getGroupId()));
                        v.put("feed_id", m.getFeedId());
                        v.put("user_id", m.getUserId());
                        v.put("remark", m.getRemarkName());
                        db.insertWithOnConflict("group_member", null, v, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
                return list;
            }
        });
    }

    /** Fetches the user's group chats from the chat service and keeps them. */
    public void getGroupChatsByUserId(String userId, final ToonCallback<List<com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat>> callback) {
        // A null userId falls back to the signed-in user's id from preferences.
        String uid = userId != null ? userId : SharedPreferencesUtil.getInstance().getUserId();
        TNPChatService.getGroupChatsByUserId(uid, new ToonCallback<List<com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat>>() {
            @Override
            public void onSuccess(MetaBean meta, List<com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat> chats) {
                // Each received group is saved with its already stored own feed before the caller
                // hears of it. A null list saves nothing and is still passed on.
                if (chats != null) {
                    for (com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat chat : chats) {
                        saveGroupChat(chat, getMyFeedIdByChatId(chat.getGroupId()));
                    }
                }
                if (callback != null) {
                    callback.onSuccess(meta, chats);
                }
            }

            @Override
            public void onFail(int code) {
                // Failures are only forwarded; nothing stored changes.
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /** Keeps a feed as a member of the group chat. */
    public void addGroupMember(String groupId, String feedId) {
        if (feedId == null || !ChatDBManager.isOpen()) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("group_id", MsgUtils.rebuildChatId(groupId));
        v.put("feed_id", feedId);
        // REPLACE on the (group_id, feed_id) key rewrites an existing member row with only these
        // two columns, so its user_id and remark become null.
        db().insertWithOnConflict("group_member", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
