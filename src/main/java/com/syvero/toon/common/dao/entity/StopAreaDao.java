/*
 * Maps StopArea objects to the one-column stop_area table through greenDAO's AbstractDao, keyed by
 * a Long. Static createTable and dropTable handle the schema. The base class calls the overrides:
 * bindValues before an insert or update, readKey and readEntity on cursor rows starting at a given
 * offset, and updateKeyAfterInsert once SQLite has assigned a row id. The single _id column is
 * ordinal 0, parameter 1 and cursor position offset + 0.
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
 * DAO for table "stop_area".
 */
public class StopAreaDao extends AbstractDao<StopArea, Long> {

    public static final String TABLENAME = "stop_area";

    /**
     * Properties of entity StopArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public StopAreaDao(DaoConfig config) {
        super(config);
    }

    public StopAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY and so is the SQLite rowid; a NULL insert gets a new
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"stop_area\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stop_area\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StopArea entity) {
        // All parameters are reset to NULL first, so a null id is not replaced by a value left
        // from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StopArea entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin; with offset 4 the key comes from column
        // 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StopArea readEntity(Cursor cursor, int offset) {
        StopArea entity = new StopArea( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StopArea entity, int offset) {
        // Updates an existing object in place and sets the id to null if the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(StopArea entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StopArea entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StopArea entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
