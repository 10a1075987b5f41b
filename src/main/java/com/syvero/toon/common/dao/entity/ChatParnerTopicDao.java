/*
 * Maps ChatParnerTopic objects to the one-column chat_parner_topic table through greenDAO's
 * AbstractDao. createTable must have run before entities are stored or loaded. When writing, the
 * base class calls bindValues. When loading, it uses readEntity or readKey. After an insert, it
 * uses updateKeyAfterInsert to put the generated row id on the entity. The key sits at position 0,
 * and Properties, the CREATE statement and the cursor reads have to agree on that.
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
 * DAO for table "chat_parner_topic".
 */
public class ChatParnerTopicDao extends AbstractDao<ChatParnerTopic, Long> {

    /**
     * Repeated as a literal in createTable and dropTable; keep all three in step.
     */
    public static final String TABLENAME = "chat_parner_topic";

    /**
     * Properties of entity ChatParnerTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the offset + 0 reads, and "_id" must match the column created
         * below; true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ChatParnerTopicDao(DaoConfig config) {
        super(config);
    }

    public ChatParnerTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, the statement reads CREATE TABLE IF NOT EXISTS
        // "chat_parner_topic", so running it again on an existing table is harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_parner_topic\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_parner_topic\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatParnerTopic entity) {
        // The statement can be reused across entities, so old bindings are cleared first. A null
        // id then binds as NULL, and SQLite picks the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same steps as the DatabaseStatement overload for the platform statement; any change must go
     * into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatParnerTopic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the given offset, e.g. offset 0 reads column 0, without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatParnerTopic readEntity(Cursor cursor, int offset) {
        ChatParnerTopic entity = new ChatParnerTopic( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatParnerTopic entity, int offset) {
        // Refreshes an existing instance in place; a NULL column sets the id back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatParnerTopic entity, long rowId) {
        // The SQLite row id doubles as the key of an INTEGER PRIMARY KEY table, so it is stored on
        // the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatParnerTopic entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatParnerTopic entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
