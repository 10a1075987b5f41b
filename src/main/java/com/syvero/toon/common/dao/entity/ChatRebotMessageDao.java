/*
 * Maps ChatRebotMessage objects to the one-column chat_rebot_message table through greenDAO's
 * AbstractDao. Call createTable first. The base class then uses bindValues to write an entity's
 * key into a prepared statement. It uses readEntity or readKey to read rows back and
 * updateKeyAfterInsert to record the generated id. Properties ordinal 0, the single CREATE TABLE
 * column and the offset + 0 cursor reads all refer to the same column.
 */
package com.syvero.toon.common.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "chat_rebot_message".
 */
public class ChatRebotMessageDao extends AbstractDao<ChatRebotMessage, Long> {

    /**
     * Matches the table literal in createTable and dropTable; change them together.
     */
    public static final String TABLENAME = "chat_rebot_message";

    /**
     * Properties of entity ChatRebotMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0), the column name (_id) and the primary-key flag have to agree with
         * createTable and the cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ChatRebotMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatRebotMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so the call can repeat on every open without error once
        // the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_rebot_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS; passing false throws from execSQL when the table is
        // missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_rebot_message\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRebotMessage entity) {
        // Clearing drops values left from the last entity bound on this statement. Without it, a
        // null id would reuse the earlier key instead of letting SQLite assign one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRebotMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key only, read at the offset; a NULL column yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatRebotMessage readEntity(Cursor cursor, int offset) {
        ChatRebotMessage entity = new ChatRebotMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatRebotMessage entity, int offset) {
        // Updates an existing instance; its previous id is always overwritten, even with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatRebotMessage entity, long rowId) {
        // An INTEGER PRIMARY KEY column holds the row id, so the value returned by the insert
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatRebotMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatRebotMessage entity) {
        // A null entity throws here, whereas getKey treats it as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
