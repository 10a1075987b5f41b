/*
 * Keeps the search_message table of the message database, keyed by msg_id.
 * insertOrReplaceMessageList writes whole rows, updateSeqIdByMsgId changes only seq_id, and
 * deleteMessage removes a row. Every method reaches the database through db(), which creates the
 * table when it is missing, so any method may be called first. All of them do nothing while
 * ChatDBManager reports the database closed.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatDBManager;
import com.syvero.toon.bean.FullTextSearchMessageBean;

import java.util.List;

/**
 * The full-text search index of chat messages (table search_message in the message database): text messages are
 * added when sent or received, moved to their server sequence id when acked, and removed when withdrawn.
 */
public class FullTextSearchModel {

    /**
     * Running CREATE TABLE IF NOT EXISTS on each call does nothing once the table exists, and it
     * spares a separate setup step.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = ChatDBManager.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS search_message (msg_id TEXT PRIMARY KEY, session_id TEXT,"
                + " content TEXT, seq_id INTEGER, timestamp INTEGER)");
        return db;
    }

    public void insertOrReplaceMessageList(List<FullTextSearchMessageBean> beans) {
        if (beans == null || !ChatDBManager.isOpen()) {
            return;
        }
        Gson gson = new Gson();
        SQLiteDatabase db = db();
        for (FullTextSearchMessageBean bean : beans) {
            // The bean is read through its Gson JSON tree, so the keys msgId, sessionId, content,
            // seqId and timestamp must match the bean's serialized field names. A field missing
            // from the tree is stored as null or 0.
            JsonObject o = gson.toJsonTree(bean).getAsJsonObject();
            ContentValues v = new ContentValues();
            v.put("msg_id", o.has("msgId") ? o.get("msgId").getAsString() : null);
            v.put("session_id", o.has("sessionId") ? o.get("sessionId").getAsString() : null);
            v.put("content", o.has("content") ? o.get("content").getAsString() : null);
            v.put("seq_id", o.has("seqId") ? o.get("seqId").getAsLong() : 0);
            v.put("timestamp", o.has("timestamp") ? o.get("timestamp").getAsLong() : 0);
            // A bean without msgId is skipped. For an msg_id already stored, the whole row is
            // replaced, seq_id and timestamp included.
            if (v.getAsString("msg_id") != null) {
                db.insertWithOnConflict("search_message", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    public void deleteMessage(String msgId) {
        if (ChatDBManager.isOpen()) {
            db().delete("search_message", "msg_id=?", new String[]{msgId});
        }
    }

    public void updateSeqIdByMsgId(String msgId, long seqId) {
        if (ChatDBManager.isOpen()) {
            ContentValues v = new ContentValues();
            v.put("seq_id", seqId);
            // A msgId with no row updates nothing and raises no error.
            db().update("search_message", v, "msg_id=?", new String[]{msgId});
        }
    }
}
