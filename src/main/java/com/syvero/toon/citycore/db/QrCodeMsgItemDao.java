/*
 * greenDAO data access for QrCodeMsgItem, keyed by its msgId string. The column order MSG_ID,
 * MARK_TIME, MARK_READ is shared by createTable, the Properties ordinals, both bindValues methods
 * and both readEntity methods, so a column change must be made in all of them together.
 */
package com.syvero.toon.citycore.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "qr_code_msg_item" (QrCodeMsgItem, keyed by the message id).
 */
public class QrCodeMsgItemDao extends AbstractDao<QrCodeMsgItem, String> {

    public static final String TABLENAME = "qr_code_msg_item";

    /**
     * Properties of entity QrCodeMsgItem, for QueryBuilder.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position after the row's offset; true marks MsgId as the
         * primary key.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property MarkTime = new Property(1, long.class, "markTime", false, "MARK_TIME");
        public final static Property MarkRead = new Property(2, int.class, "markRead", false, "MARK_READ");
    }

    public QrCodeMsgItemDao(DaoConfig config) {
        super(config);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, as CityToonDbService passes it, running this on an existing table
        // does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"qr_code_msg_item\" (\"MSG_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"MARK_TIME\" INTEGER NOT NULL,\"MARK_READ\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QrCodeMsgItem entity) {
        // Old bindings are cleared because the compiled statement is reused from one entity to the
        // next.
        stmt.clearBindings();
        // Statement indexes start at 1 and cursor offsets at 0: MSG_ID is bind index 1 but cursor
        // column offset.
        stmt.bindString(1, entity.getMsgId());
        stmt.bindLong(2, entity.getMarkTime());
        stmt.bindLong(3, entity.getMarkRead());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QrCodeMsgItem entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getMsgId());
        stmt.bindLong(2, entity.getMarkTime());
        stmt.bindLong(3, entity.getMarkRead());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public QrCodeMsgItem readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset, offset+1 and offset+2; with offset 0 that is MSG_ID,
        // MARK_TIME and MARK_READ.
        return new QrCodeMsgItem(cursor.getString(offset), cursor.getLong(offset + 1), cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, QrCodeMsgItem entity, int offset) {
        entity.setMsgId(cursor.getString(offset));
        entity.setMarkTime(cursor.getLong(offset + 1));
        entity.setMarkRead(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(QrCodeMsgItem entity, long rowId) {
        // The key is the message id the entity already holds, so the SQLite row id is not needed.
        return entity.getMsgId();
    }

    @Override
    public String getKey(QrCodeMsgItem entity) {
        return entity == null ? null : entity.getMsgId();
    }

    @Override
    public boolean hasKey(QrCodeMsgItem entity) {
        // Unlike getKey, this expects a non-null entity; a null msgId means no key.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
