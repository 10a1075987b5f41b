/*
 * Stores PacketMsg records in a "packet_cache" table reached through a ContentProvider whose
 * authority is built from a connect id. Writers (addPacketMsg, addPacketMsgList) turn packets into
 * ContentValues, and the batch path skips message ids already stored. Readers load all rows of one
 * send-or-push type back into PacketMsg objects. Deletion works by one message id or by a
 * comma-separated id list, sent in batches. The nested DatabaseHelper creates the table and drops
 * and recreates it on any version change, so cached rows do not survive an upgrade.
 */
package com.solvotec.im.utils;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.solvotec.im.R;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class PacketDBCache {

    public static final String CACHE_TABLE_NAME = "packet_cache";

    private static final String CACHE_DB_NAME = "packet_cache_db.db";
    private static final int DATABASE_VERSION = 2;
    /**
     * Caps the number of ids bound in one delete, which keeps each statement below SQLite's limit
     * on bound parameters.
     */
    private static final int MAX_SELECTION_ARGS = 500;
    private static String TAG = PacketDBCache.class.getSimpleName();
    private Context mContext;

    public PacketDBCache(Context context) {
        // A null context is rejected here because every method below resolves resources and the
        // ContentResolver through it.
        if (context == null) {
            throw new IllegalArgumentException("client context not initialize");
        }
        this.mContext = context;
    }

    private Uri buildContentUri(String connectId) {

        // The resource string is used as a format with connectId as its argument, so the URI
        // depends on the connect id it is built for.
        String providerAuthority = mContext.getResources().getString(R.string.im_provider_authority);
        String authority = String.format(providerAuthority, connectId);
        String uri_string = "content://"
                + authority + "/" + CACHE_TABLE_NAME;
        return Uri.parse(uri_string);
    }

    public void removePacketMsg(String connectId, String msgId) {

        if (!TextUtils.isEmpty(msgId)) {
            try {

                // Deletes every row whose MSG_ID equals msgId; an empty msgId is skipped and
                // provider errors are only logged.
                mContext.getContentResolver().delete(buildContentUri(connectId),
                        "MSG_ID=?", new String[]{msgId});

            } catch (Exception e) {
                IMLog.log_i(TAG + "." + connectId, "removePacketMsg is failed:" + e.getMessage());
            }

        }
    }

    public void removePacketMsgList(String connectId, String unionMsgStr) {

        if (!TextUtils.isEmpty(unionMsgStr)) {
            try {

                // Parses the id list into separate values, so each id is bound as a parameter
                // instead of being spliced into the SQL text.
                List<String> msgIds = splitMsgIds(unionMsgStr);
                // Example: 1200 ids give three deletes of 500, 500 and 200 placeholders, each
                // placeholder list built to match its batch size.
                for (int start = 0; start < msgIds.size(); start += MAX_SELECTION_ARGS) {
                    List<String> batch = msgIds.subList(start, Math.min(start + MAX_SELECTION_ARGS, msgIds.size()));
                    StringBuilder selection = new StringBuilder("MSG_ID IN (");
                    for (int i = 0; i < batch.size(); i++) {
                        selection.append(i == 0 ? "?" : ",?");
                    }
                    selection.append(")");
                    // If one batch throws, earlier batches stay deleted and the rest are skipped,
                    // because the catch sits outside the loop.
                    mContext.getContentResolver().delete(buildContentUri(connectId),
                            selection.toString(), batch.toArray(new String[batch.size()]));
                }

            } catch (Exception e) {
                IMLog.log_i(TAG + "." + connectId, "removePacketMsgList is failed:" + e.getMessage());
            }

        }
    }

    /**
     * Splits on commas, trims each part, strips one pair of matching single or double quotes and
     * drops parts that end up empty, so "a, 'b' ,,\"c\"" gives a, b and c.
     */
    private static List<String> splitMsgIds(String unionMsgStr) {
        List<String> msgIds = new ArrayList<>();
        for (String part : unionMsgStr.split(",")) {
            String id = part.trim();
            if (id.length() >= 2) {
                char quote = id.charAt(0);
                // Inside quotes a doubled quote becomes one quote, so 'it''s' becomes it's; an
                // unmatched quote such as 'abc is kept as it is.
                if ((quote == '\'' || quote == '"') && id.charAt(id.length() - 1) == quote) {
                    String single = String.valueOf(quote);
                    id = id.substring(1, id.length() - 1).replace(single + single, single);
                }
            }
            if (!id.isEmpty()) {
                msgIds.add(id);
            }
        }
        return msgIds;
    }

    /**
     * Returns -1 in every case, whether the insert succeeds, fails or is skipped for a null
     * packet.
     */
    public long addPacketMsg(PacketMsg packet, int sendOrPushType) {
        if (packet != null) {
            IMLog.log_i(TAG + "." + packet.getConnectId(), "addPacketMsg msg:" + packet.toString());
            try {
                ContentValues values = buildContentValueWithPacket(packet, sendOrPushType);
                // Inserts without checking for an existing MSG_ID, unlike the list version; a
                // failure is logged with the full packet text.
                mContext.getContentResolver().insert(buildContentUri(packet.getConnectId()), values);
            } catch (Exception e) {
                IMLog.log_e(TAG + "." + packet.getConnectId()
                        , "addPacketMsg is failed:" + e.getMessage() + "\n packet detail:" + packet.toString());
            }
        }
        return -1;
    }

    /**
     * 保存消息
     */
    public long addPacketMsgList(List<PacketMsg> packetMsgList,
                                 int sendOrPushType) {

        // Does nothing for a null or empty list and, like addPacketMsg, always returns -1.
        if (packetMsgList != null && packetMsgList.size() > 0) {

            String connectId = null;
            try {
                int size = packetMsgList.size();
                ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
                for (int i = 0; i < size; i++) {

                    PacketMsg pack = packetMsgList.get(i);
                    // The connect id of the first packet that has one is used for every later
                    // packet, so the whole list is written to that single provider.
                    if (TextUtils.isEmpty(connectId)) {
                        connectId = pack.getConnectId();
                    }

                    // Costs one query per packet; ids are checked only against rows already
                    // stored, because the batch is applied after the loop, so a duplicate inside
                    // the same list is still inserted twice.
                    if (!isPacketExist(connectId, pack.getMsgId())) {
                        ContentValues values = buildContentValueWithPacket(pack, sendOrPushType);

                        ContentProviderOperation contentProviderOperation = ContentProviderOperation.newInsert(buildContentUri(connectId))
                                .withValues(values)
                                .build();

                        operationList.add(contentProviderOperation);
                    }
                }

                // The authority is built the same way as in buildContentUri, so the batch goes to
                // the provider that the per-row URIs point at.
                String providerAuthority = mContext.getResources().getString(R.string.im_provider_authority);
                String authority = String.format(providerAuthority, connectId);

                // Called even when every packet was skipped, with an empty operation list.
                mContext.getContentResolver().applyBatch(authority,
                        operationList);

                operationList.clear();
            } catch (Exception e) {
                IMLog.log_e(TAG + "." + connectId, "addPacketMsg list is failed:" + e.getMessage());
            }

        }

        return -1;
    }

    /**
     * Returns true only when the query finds at least one row; an empty msgId, a null cursor or a
     * query failure all give false.
     */
    private boolean isPacketExist(String connectId, String msgId) {

        if (!TextUtils.isEmpty(msgId)) {
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(buildContentUri(connectId),
                        new String[]{"_ID"},
                        "MSG_ID=?",
                        new String[]{msgId},
                        null);

                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                IMLog.log_e(TAG + "." + connectId, "isPacketExist is failed:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 根据connectId和类型获取保存的消息
     */
    public List<PacketMsg> getPacketsByClientIdAndType(String connectId, int sendOrPushType) {
        Cursor cursor = null;
        try {
            // The cursor indexes read below depend on this column order; adding or moving a column
            // means updating both lists.
            cursor = mContext.getContentResolver().query(buildContentUri(connectId),
                    new String[]{"MSG_ID",
                            "FROM_ID",
                            "TO_ID",
                            "CONTENT",
                            "USER_ID",
                            "PUSH_INFO",
                            "TYPE",
                            "TIMESTAMP",
                            "IS_PUSH",
                            "PRIORITY",
                            "SEQ_ID",
                            "OLD_SEQ_ID",
                            "IS_SEND_TO_APP",
                            "SEND_STATUS",
                            "CONNECT_ID"},
                    "SEND_OR_PUSH_TYPE=?",
                    new String[]{String.valueOf(sendOrPushType)},
                    null);

            // No rows and a failed query both return null, never an empty list, so callers must
            // check for null.
            if (cursor != null && cursor.getCount() > 0) {
                List<PacketMsg> packetsMsgList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    PacketMsg msg = new PacketMsg();
                    msg.setMsgId(cursor.getString(0));
                    msg.setFromId(cursor.getString(1));
                    msg.setToId(cursor.getString(2));
                    msg.setContent(cursor.getString(3));
                    msg.setUserId(cursor.getString(4));
                    msg.setPushInfo(cursor.getString(5));
                    msg.setType(cursor.getInt(6));
                    msg.setTimestamp(cursor.getLong(7));
                    // IS_PUSH is stored as a number, and any value above 0 reads back as true.
                    msg.setPush(cursor.getInt(8)>0);
                    msg.setPriority(cursor.getInt(9));
                    msg.setSeqId(cursor.getLong(10));
                    msg.setOldSeqId(cursor.getLong(11));
                    msg.setIsSendToApp(cursor.getInt(12));
                    msg.setSendStatus(cursor.getInt(13));
                    msg.setConnectId(cursor.getString(14));

                    packetsMsgList.add(msg);
                }

                return packetsMsgList;
            }
            return null;
        } catch (Exception e) {
            IMLog.log_i(TAG + "." + connectId, "getPacketsByClientIdAndType is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Always returns a ContentValues object, which is empty for a null packet.
     */
    private ContentValues buildContentValueWithPacket(PacketMsg packet,
                                                      int sendOrPushType) {
        ContentValues values = new ContentValues();

        if (packet != null) {
            // Null string fields are left out, so their columns stay NULL; MSG_ID is NOT NULL, so
            // a packet without a message id fails on insert and the caller only logs it.
            if (packet.getMsgId() != null)
                values.put("MSG_ID", packet.getMsgId());
            if (packet.getFromId() != null)
                values.put("FROM_ID", packet.getFromId());
            if (packet.getToId() != null)
                values.put("TO_ID", packet.getToId());
            if (packet.getContent() != null)
                values.put("CONTENT", packet.getContent());
            if (packet.getUserId() != null)
                values.put("USER_ID", packet.getUserId());
            if (packet.getConnectId() != null)
                values.put("CONNECT_ID", packet.getConnectId());
            if (packet.getPushInfo() != null)
                values.put("PUSH_INFO", packet.getPushInfo());

            values.put("TYPE", packet.getType());
            values.put("TIMESTAMP", packet.getTimestamp());
            values.put("IS_PUSH", packet.isPush());
            values.put("PRIORITY", packet.getPriority());
            values.put("SEQ_ID", packet.getSeqId());
            values.put("OLD_SEQ_ID", packet.getOldSeqId());
            values.put("IS_SEND_TO_APP", packet.getIsSendToApp());
            // SEND_OR_PUSH_TYPE is the only column taken from the argument rather than from the
            // packet, and it is the key getPacketsByClientIdAndType filters on.
            values.put("SEND_OR_PUSH_TYPE", sendOrPushType);
            values.put("SEND_STATUS", packet.getSendStatus());
        }

        return values;
    }

    /**
     * Opens packet_cache_db.db at DATABASE_VERSION and owns the table schema that the
     * provider-side queries above rely on.
     */
    public static class DatabaseHelper extends DatabaseOpenHelper {

        /**
         * Holds the CREATE TABLE prefix; onCreate appends the table name and column list to it.
         */
        private StringBuilder createTableSql = new StringBuilder("CREATE TABLE ");
        private String connectId = null;

        public DatabaseHelper(Context context) {
            super(context, CACHE_DB_NAME, null, DATABASE_VERSION);
            // The package name is used here only as the suffix of log tags.
            connectId = context.getPackageName();
        }

        @Override
        public void onCreate(Database db) {
            try {
                // Removes the database named TNMessageDB from the app context before the cache
                // table is created.
                IMContextUtils.getAppContext().deleteDatabase("TNMessageDB");

                createTableSql.append(CACHE_TABLE_NAME).append(" ( ")
                        .append("_ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                        .append("MSG_ID").append(" TEXT NOT NULL,")
                        .append("FROM_ID").append(" TEXT,")
                        .append("TO_ID").append(" TEXT,")
                        .append("CONTENT").append(" TEXT,")
                        .append("USER_ID").append(" TEXT,")
                        .append("PUSH_INFO").append(" TEXT,")
                        .append("TYPE").append(" INTEGER,")
                        .append("TIMESTAMP").append(" LONG,")
                        .append("IS_PUSH").append(" BOOLEAN,")
                        .append("PRIORITY").append(" INTEGER,")
                        .append("SEQ_ID").append(" INTEGER,")
                        .append("OLD_SEQ_ID").append(",INTEGER,")
                        .append("IS_SEND_TO_APP").append(" BOOLEAN,")
                        .append("SEND_OR_PUSH_TYPE").append(" INTEGER,")
                        .append("CONNECT_ID").append(" TEXT,")
                        .append("SEND_STATUS").append(" INTEGER)");

                String sql = createTableSql.toString();

                // When the greenDAO Database object is also a SQLiteDatabase, the statement goes
                // through NBSSQLiteInstrumentation; otherwise it runs directly on the wrapper.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
                }
                IMLog.log_i(TAG + "." + connectId, "pack cache database id created");
            } catch (SQLException e) {
                IMLog.log_e(TAG + "." + connectId, "pack cache database create is failed:" + e.getMessage());
            }
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            IMLog.log_i(TAG + "." + connectId, "pack cache database from version " + oldVersion + "to " + newVersion);
            // Every version change drops the table and then calls onCreate, so all cached packets
            // are lost instead of migrated.
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE_NAME);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS " + CACHE_TABLE_NAME);
            }
            onCreate(db);
        }

    }

}
