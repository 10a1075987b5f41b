/*
 * Persists GroupChatMember objects in the group_chat_member table, whose one column is the _id
 * primary key, via greenDAO's AbstractDao. The static createTable and dropTable set up the schema.
 * The base class calls bindValues on writes, updateKeyAfterInsert once an insert returns a rowid,
 * and readKey or readEntity on loads, always reading at offset plus 0.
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
 * DAO for table "group_chat_member".
 */
public class GroupChatMemberDao extends AbstractDao<GroupChatMember, Long> {

    public static final String TABLENAME = "group_chat_member";

    /**
     * Properties of entity GroupChatMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public GroupChatMemberDao(DaoConfig config) {
        super(config);
    }

    public GroupChatMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid, which is why inserts can leave
        // it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"group_chat_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_chat_member\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatMember entity) {
        // Needed because a reused statement keeps old bindings; an entity with a null id must not
        // inherit the previous one's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatMember entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 reads column 0; when this entity's columns start later in the row, e.g. at 4,
        // the id comes from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupChatMember readEntity(Cursor cursor, int offset) {
        GroupChatMember entity = new GroupChatMember( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupChatMember entity, int offset) {
        // Updates an existing object in place rather than building a new one, as the two-argument
        // readEntity does.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupChatMember entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupChatMember entity) {
        // Returns null for a null entity instead of failing, and otherwise the id, which may
        // itself be null before insert.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupChatMember entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
