/*
 * Owns one SQLiteOpenHelper per signed-in user and stores messages, sessions and app_info rows in
 * three tables of that user's file. open must run before any other call, because every read or
 * write goes through db(), which throws while no database is open. saveMessage writes a message
 * and then creates or advances its session row, adding to the unread count. The query helpers turn
 * cursor rows back into CTNMessage and CTNSession objects using the column names that onCreate
 * declares.
 */
package com.solvotec.tnim.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The message database of the signed-in user: messages, sessions and the service accounts of notice sessions.
 */
public final class ChatDBManager {

    /**
     * onCreate runs only for a new file and onUpgrade changes nothing. A schema change therefore
     * needs both a higher version and upgrade statements for existing files.
     */
    private static final int VERSION = 1;
    /**
     * Shared by all calls; it is null while closed, set by open and cleared by close.
     */
    private static SQLiteOpenHelper sHelper;

    private ChatDBManager() {
    }

    /** Opens the database of this user (tnim_USERID.db). */
    public static synchronized void open(Context context, String userId) {
        // Closing first means that opening for another user drops the previous user's helper, so
        // only one user file is in use at a time.
        close();
        // The file is named after the user, so user 42 gets tnim_42.db. Nothing is opened until
        // the first getWritableDatabase call, which also runs onCreate for a new file.
        sHelper = new SQLiteOpenHelper(context, "tnim_" + userId + ".db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE message (msg_id TEXT PRIMARY KEY, session_id TEXT, type INTEGER,"
                        + " content_type INTEGER, from_id TEXT, to_id TEXT, from_client_id TEXT, to_client_id TEXT,"
                        + " talker TEXT, my_feed_id TEXT, content TEXT, addition TEXT, sender_name TEXT,"
                        + " push_info TEXT, timestamp INTEGER, seq_id INTEGER, send_status INTEGER, is_myself INTEGER,"
                        + " at_type INTEGER, at_feeds TEXT)");
                db.execSQL("CREATE TABLE session (session_id TEXT PRIMARY KEY, type INTEGER, my_feed_id TEXT,"
                        + " talker TEXT, title TEXT, avatar_id TEXT, last_msg TEXT, last_msg_id TEXT,"
                        + " last_time INTEGER, unread INTEGER, top_status INTEGER)");
                db.execSQL("CREATE TABLE app_info (app_id TEXT PRIMARY KEY, session_id TEXT, title TEXT, icon TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void close() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static synchronized boolean isOpen() {
        return sHelper != null;
    }

    /** The open database, for the app's own tables beside the engine's. */
    public static SQLiteDatabase getDatabase() {
        // Throws IllegalStateException while no database is open, like every method here that
        // calls db().
        return db();
    }

    /**
     * Synchronized only while fetching the handle; the statements that follow run outside this
     * lock.
     */
    private static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            throw new IllegalStateException("message database is not open");
        }
        return sHelper.getWritableDatabase();
    }

    /** Stores a message (replacing one of the same id) and moves its session to it. */
    public static void saveMessage(CTNMessage msg, boolean countUnread) {
        ContentValues v = new ContentValues();
        v.put("msg_id", msg.getMsgId());
        v.put("session_id", msg.getSessionId());
        v.put("type", msg.getType());
        v.put("content_type", msg.getContentType());
        v.put("from_id", msg.getFrom());
        v.put("to_id", msg.getTo());
        v.put("from_client_id", msg.getFromClientId());
        v.put("to_client_id", msg.getToClientId());
        v.put("talker", msg.getTalker());
        v.put("my_feed_id", msg.getMyFeedId());
        v.put("content", msg.getContent());
        v.put("addition", msg.getAddition());
        v.put("sender_name", msg.getSenderName());
        v.put("push_info", msg.getPushInfo());
        v.put("timestamp", msg.getTimestamp());
        v.put("seq_id", msg.getSeqId());
        v.put("send_status", msg.getSendStatus());
        v.put("is_myself", msg.isMyMsg());
        v.put("at_type", msg.getAtType());
        v.put("at_feeds", msg.getAtFeedsJson());
        SQLiteDatabase db = db();
        // Replace deletes any row with the same msg_id and inserts this one, so saving a message
        // again overwrites all its columns.
        db.insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_REPLACE);

        // The session is read before writing so that the unread count can be carried over and the
        // choice between insert and update is known.
        CTNSession session = getSession(msg.getSessionId());
        ContentValues s = new ContentValues();
        s.put("session_id", msg.getSessionId());
        s.put("type", msg.getType());
        s.put("my_feed_id", msg.getMyFeedId());
        s.put("talker", msg.getTalker());
        s.put("last_msg", msg.getPushInfo());
        s.put("last_msg_id", msg.getMsgId());
        s.put("last_time", msg.getTimestamp());
        // Unread grows by one per counted message. An existing session with 3 unread becomes 4,
        // and a new one starts at 1, or at 0 when countUnread is false.
        s.put("unread", (session == null ? 0 : session.getUnreadCount()) + (countUnread ? 1 : 0));
        // Only a new session takes the sender name as its title. An update leaves title, avatar_id
        // and top_status as they are.
        if (session == null) {
            s.put("title", msg.getSenderName());
            db.insert("session", null, s);
        } else {
            db.update("session", s, "session_id=?", new String[]{msg.getSessionId()});
        }
    }

    /** Marks a sent message as accepted by the server (status 2, its server sequence id) or failed (status 3). */
    public static CTNMessage updateSendStatus(String msgId, long seqId, int sendStatus) {
        ContentValues v = new ContentValues();
        v.put("send_status", sendStatus);
        // A seqId of 0 or less keeps the stored sequence id, so the call can change only the
        // status.
        if (seqId > 0) {
            v.put("seq_id", seqId);
        }
        db().update("message", v, "msg_id=?", new String[]{msgId});
        // The row is read back so the caller gets what is stored; the result is null when no
        // message has this id.
        return getMessage(msgId);
    }

    public static void deleteMessage(String msgId) {
        // Leaves the session row alone, so its last_msg and last_msg_id can still name the deleted
        // message.
        db().delete("message", "msg_id=?", new String[]{msgId});
    }

    public static CTNMessage getMessage(String msgId) {
        List<CTNMessage> list = queryMessages("msg_id=?", new String[]{msgId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The messages of a session with a sequence id between minSeq and maxSeq, oldest first. */
    public static List<CTNMessage> getMessagesBetween(String sessionId, long minSeq, long maxSeq) {
        // Both bounds are inclusive. The INTEGER column affinity makes SQLite compare the text
        // arguments as numbers. Without a limit, the rows come oldest first.
        return queryMessages("session_id=? AND seq_id>=? AND seq_id<=?",
                new String[]{sessionId, String.valueOf(minSeq), String.valueOf(maxSeq)}, null);
    }

    /** The last count messages of a session, oldest first. */
    public static List<CTNMessage> getMessages(String sessionId, int count) {
        List<CTNMessage> list = queryMessages("session_id=?", new String[]{sessionId}, String.valueOf(count));
        // queryMessages orders newest first whenever a limit is given, so LIMIT keeps the newest
        // rows, and reversing them gives oldest first. With 50 stored and a count of 20, the
        // result is messages 31 to 50 in that order.
        java.util.Collections.reverse(list);
        return list;
    }

    /** Up to count messages of these sessions with a sequence id below beforeSeq (0: the newest), newest first. */
    public static List<CTNMessage> getMessagesOfSessions(List<String> sessionIds, long beforeSeq, int count) {
        // An empty list returns early, since IN () would not be valid SQL.
        if (sessionIds == null || sessionIds.isEmpty()) {
            return new ArrayList<>();
        }
        StringBuilder where = new StringBuilder("session_id IN (");
        List<String> args = new ArrayList<>();
        // Adds one placeholder per id: three ids give session_id IN (?,?,?), with the ids as
        // arguments in the same order.
        for (int i = 0; i < sessionIds.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(sessionIds.get(i));
        }
        where.append(")");
        // A beforeSeq of 0 or less adds no upper bound, which yields the newest messages.
        if (beforeSeq > 0) {
            where.append(" AND seq_id<?");
            args.add(String.valueOf(beforeSeq));
        }
        return queryMessages(where.toString(), args.toArray(new String[0]), String.valueOf(count));
    }

    private static List<CTNMessage> queryMessages(String where, String[] args, String limit) {
        List<CTNMessage> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = db().query("message", null, where, args, null, null,
                limit == null ? "seq_id ASC, timestamp ASC" : "timestamp DESC, seq_id DESC", limit)) {
            while (c.moveToNext()) {
                CTNMessage m = new CTNMessage();
                // getColumnIndexOrThrow throws for a column name that onCreate did not define, so
                // these names must match the table.
                m.setMsgId(c.getString(c.getColumnIndexOrThrow("msg_id")));
                m.setSessionId(c.getString(c.getColumnIndexOrThrow("session_id")));
                m.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                m.setContentType(c.getInt(c.getColumnIndexOrThrow("content_type")));
                m.setFrom(c.getString(c.getColumnIndexOrThrow("from_id")));
                m.setTo(c.getString(c.getColumnIndexOrThrow("to_id")));
                m.setFromClientId(c.getString(c.getColumnIndexOrThrow("from_client_id")));
                m.setToClientId(c.getString(c.getColumnIndexOrThrow("to_client_id")));
                m.setTalker(c.getString(c.getColumnIndexOrThrow("talker")));
                m.setMyFeedId(c.getString(c.getColumnIndexOrThrow("my_feed_id")));
                m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                m.setAddition(c.getString(c.getColumnIndexOrThrow("addition")));
                m.setSenderName(c.getString(c.getColumnIndexOrThrow("sender_name")));
                m.setPushInfo(c.getString(c.getColumnIndexOrThrow("push_info")));
                m.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                m.setSeqId(c.getLong(c.getColumnIndexOrThrow("seq_id")));
                m.setSendStatus(c.getInt(c.getColumnIndexOrThrow("send_status")));
                m.setMyMsg(c.getInt(c.getColumnIndexOrThrow("is_myself")));
                m.setAtType(c.getInt(c.getColumnIndexOrThrow("at_type")));
                m.setAtFeeds(c.getString(c.getColumnIndexOrThrow("at_feeds")));
                list.add(m);
            }
        }
        return list;
    }

    public static CTNSession getSession(String sessionId) {
        List<CTNSession> list = querySessions("session_id=?", new String[]{sessionId});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The sessions of one own feed id, newest first; "-1", null or empty gives every session. */
    public static List<CTNSession> getSessionList(String myFeedId) {
        // Both empty and "-1" mean all sessions of this database.
        if (TextUtils.isEmpty(myFeedId) || "-1".equals(myFeedId)) {
            return querySessions(null, null);
        }
        return querySessions("my_feed_id=?", new String[]{myFeedId});
    }

    private static List<CTNSession> querySessions(String where, String[] args) {
        List<CTNSession> list = new ArrayList<>();
        // Sessions with a higher top_status come first and, within equal status, those with the
        // latest last_time. A row inserted by saveMessage has a null top_status, which SQLite
        // sorts below any number in descending order.
        try (Cursor c = db().query("session", null, where, args, null, null, "top_status DESC, last_time DESC")) {
            while (c.moveToNext()) {
                CTNSession s = new CTNSession();
                s.setSessionId(c.getString(c.getColumnIndexOrThrow("session_id")));
                s.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                s.setMyFeedId(c.getString(c.getColumnIndexOrThrow("my_feed_id")));
                s.setTalker(c.getString(c.getColumnIndexOrThrow("talker")));
                s.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                s.setAvatarId(c.getString(c.getColumnIndexOrThrow("avatar_id")));
                s.setLastMsg(c.getString(c.getColumnIndexOrThrow("last_msg")));
                s.setLastMsgId(c.getString(c.getColumnIndexOrThrow("last_msg_id")));
                s.setLastTime(c.getLong(c.getColumnIndexOrThrow("last_time")));
                s.setUnreadCount(c.getInt(c.getColumnIndexOrThrow("unread")));
                s.setTopStatus(c.getInt(c.getColumnIndexOrThrow("top_status")));
                list.add(s);
            }
        }
        return list;
    }

    /** Sets a session's title and avatar (e.g. a group's name and head image). */
    public static void updateSessionTitleAvatar(String sessionId, String title, String avatarId) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("avatar_id", avatarId);
        // Updates an existing row only; for a session id not yet stored, nothing is written.
        db().update("session", v, "session_id=?", new String[]{sessionId});
    }

    public static void updateSessionTop(String sessionId, int topStatus) {
        ContentValues v = new ContentValues();
        v.put("top_status", topStatus);
        db().update("session", v, "session_id=?", new String[]{sessionId});
    }

    public static void clearUnread(String sessionId) {
        ContentValues v = new ContentValues();
        v.put("unread", 0);
        db().update("session", v, "session_id=?", new String[]{sessionId});
    }

    public static void deleteSession(String sessionId) {
        // Removes the session row and every message of that session, as two separate deletes.
        db().delete("session", "session_id=?", new String[]{sessionId});
        db().delete("message", "session_id=?", new String[]{sessionId});
    }

    /** The unread messages of all sessions, or of one own feed id. */
    public static int getUnreadCount(String myFeedId) {
        int count = 0;
        // Uses getSessionList, so the same empty or "-1" rule selects all sessions.
        for (CTNSession s : getSessionList(myFeedId)) {
            count += s.getUnreadCount();
        }
        return count;
    }

    public static void saveAppInfo(CTNAppInfo info) {
        ContentValues v = new ContentValues();
        v.put("app_id", info.getAppId());
        v.put("session_id", info.getSessionId());
        v.put("title", info.getAppTitle());
        v.put("icon", info.getAppLittleIcon());
        // app_id is the key, so saving the same app again replaces its row. Several app ids can
        // still point to one session.
        db().insertWithOnConflict("app_info", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The service account of a notice session; null when none is known. */
    public static CTNAppInfo getAppInfo(String sessionId) {
        try (Cursor c = db().query("app_info", null, "session_id=?", new String[]{sessionId}, null, null, null)) {
            // Only the first matching row is used. When more than one app belongs to the session,
            // which row comes first is not fixed, because no order is given.
            if (c.moveToFirst()) {
                CTNAppInfo info = new CTNAppInfo();
                info.setAppId(c.getString(c.getColumnIndexOrThrow("app_id")));
                info.setSessionId(sessionId);
                info.setAppTitle(c.getString(c.getColumnIndexOrThrow("title")));
                info.setAppLittleIcon(c.getString(c.getColumnIndexOrThrow("icon")));
                return info;
            }
        }
        return null;
    }
}
