/*
 * Maps FriendTagRelation objects to the one-column friend_tag_relation table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The base class calls bindValues before
 * a write, updateKeyAfterInsert after an insert, and readKey or readEntity when loading rows. All
 * of them treat column index 0 as the id, in line with Properties.Id.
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
 * DAO for table "friend_tag_relation".
 */
public class FriendTagRelationDao extends AbstractDao<FriendTagRelation, Long> {

    public static final String TABLENAME = "friend_tag_relation";

    /**
     * Properties of entity FriendTagRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column offset every read method uses, and true marks _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public FriendTagRelationDao(DaoConfig config) {
        super(config);
    }

    public FriendTagRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"friend_tag_relation\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend_tag_relation\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendTagRelation entity) {
        // Statements are reused between entities, so clearing first stops an earlier entity's id
        // from staying bound when this one has none.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL; since _id is INTEGER PRIMARY KEY, SQLite then picks a
        // new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendTagRelation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin, e.g. offset 2 reads the id from column 2; a
        // NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendTagRelation readEntity(Cursor cursor, int offset) {
        FriendTagRelation entity = new FriendTagRelation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendTagRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(FriendTagRelation entity, long rowId) {
        // rowId is the rowid SQLite assigned, which equals _id here, so the entity now carries its
        // stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendTagRelation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendTagRelation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
