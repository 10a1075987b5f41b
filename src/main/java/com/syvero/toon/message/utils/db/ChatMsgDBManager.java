/*
 * Stores video chat messages as rows in the SQLite file video_chat.db, one row per message with
 * its session ID, message ID, timestamp string and the message as Gson JSON. setDBManager opens
 * the file in the app's databases directory, first copying a bundled copy from assets when the
 * file is absent. The handle it returns is passed into the query, insert and delete methods.
 * queryMsgBySession closes that handle when it is done, while insert and delete leave it open, so
 * a caller must reopen with setDBManager after a query.
 */
package com.syvero.toon.message.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ChatMsgDBManager {
    private static final String DB_NAME = "video_chat.db";
    /**
     * Used to open the bundled asset; the shared instance holds the application context.
     */
    private Context mContext;

    public ChatMsgDBManager(Context mContext) {
        this.mContext = mContext;
    }

    //单例模式
    public static ChatMsgDBManager getInstance() {

        return Holder.instance;
    }

    /**
     * 得到数据库
     */
    public SQLiteDatabase setDBManager(String packName) {
        // The path is built from the package name, e.g. com.example gives
        // /data/data/com.example/databases/video_chat.db.
        String dbPath = "/data/data/" + packName
                + "/databases/" + DB_NAME;
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            //将assets里面的数据库文件试着写入到映射的本地data目录中去
            try {
                // On first run the databases directory may not exist yet, so it is created before
                // the copy.
                dbFile.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(dbPath);
                InputStream is = mContext.getAssets().open(DB_NAME);
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                dbFile.delete();
                return null;
            }
        }
        // An existing file is opened as it is, with no schema check; the null factory gives
        // default cursors.
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }


    public List<CTNMessage> queryMsgBySession(SQLiteDatabase database, String sessionId) {
        List<CTNMessage> msgListBeans = new ArrayList<>();
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("video_chat_msg", null,
                    "session_id=? ", new String[]{sessionId}, null, null, null);
        } else {
            // For any non-null database the query goes through NBSSQLiteInstrumentation.
            cursor = NBSSQLiteInstrumentation.query(database, "video_chat_msg", null,
                    "session_id=? ", new String[]{sessionId}, null, null, null);
        }
        // Each row's content column is parsed as JSON back into a CTNMessage; rows come in the
        // order the query returns them, since no orderBy is given.
        while (cursor.moveToNext()) {
            String msgBy64Str = cursor.getString(cursor.getColumnIndex("content"));
            Gson gson = new Gson();
            CTNMessage msgBean = !(gson instanceof Gson) ? gson.fromJson(msgBy64Str, CTNMessage.class)
                    : NBSGsonInstrumentation.fromJson(gson, msgBy64Str, CTNMessage.class);
            msgListBeans.add(msgBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        // Closes the caller's handle, so it cannot be used again after this returns.
        if (database != null) {
            database.close();
        }
        return msgListBeans;
    }


    public long insertMsg(SQLiteDatabase database, String sessionId, String msg_id, String timeStr, CTNMessage msg) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("msg_id", msg_id);
        values.put("timestamp", timeStr);
        Gson gson = new Gson();
        // The whole message is kept as JSON, which queryMsgBySession parses back.
        String json = !(gson instanceof Gson) ? gson.toJson(msg) : NBSGsonInstrumentation.toJson(gson, msg);
        values.put("content", json);
        // Returns what the insert call returns; the database stays open.
        return !(database instanceof SQLiteDatabase) ? database.insert("video_chat_msg", null, values)
                : NBSSQLiteInstrumentation.insert(database, "video_chat_msg", null, values);
    }


    /**
     * Removes every row with that msg_id, whatever its session; the handle stays open.
     */
    public void deleteMsg(SQLiteDatabase database, String msg_id) {
        if (!(database instanceof SQLiteDatabase)) {
            database.delete("video_chat_msg", "msg_id=?", new String[]{msg_id});
        } else {
            NBSSQLiteInstrumentation.delete(database, "video_chat_msg", "msg_id=?", new String[]{msg_id});
        }
    }


    /**
     * Removes all rows of one session; an unknown session removes nothing.
     */
    public void deleteAllMsg(SQLiteDatabase database, String sessionId) {
        if (!(database instanceof SQLiteDatabase)) {
            database.delete("video_chat_msg", "session_id=?", new String[]{sessionId});
        } else {
            NBSSQLiteInstrumentation.delete(database, "video_chat_msg", "session_id=?", new String[]{sessionId});
        }
    }


    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and only once, with JVM class initialization guarding against races.
     */
    static class Holder {
        static ChatMsgDBManager instance = new ChatMsgDBManager(AppContextUtils.getAppContext());
    }


}
