/*
 * Maps DiscoveryHomeCache objects to the four-column discovery_home_cache table through greenDAO's
 * AbstractDao, which calls these overrides. createTable must run before any reads or writes.
 * bindValues copies id, type, data and updateTime into statement parameters 1 to 4. readEntity
 * reads them back from cursor columns offset to offset + 3. updateKeyAfterInsert stores the
 * generated row id, so an inserted object can then be updated or deleted by key.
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
 * DAO for table "discovery_home_cache".
 */
public class DiscoveryHomeCacheDao extends AbstractDao<DiscoveryHomeCache, Long> {

    public static final String TABLENAME = "discovery_home_cache";

    /**
     * Properties of entity DiscoveryHomeCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset in readEntity and
         * is one less than the bind index, e.g. UpdateTime is ordinal 3, read at offset + 3 and
         * bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property UpdateTime = new Property(3, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public DiscoveryHomeCacheDao(DaoConfig config) {
        super(config);
    }

    public DiscoveryHomeCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions the binds and reads depend on, so adding a column
        // means changing Properties, both bindValues methods and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "\"discovery_home_cache\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"DATA\" TEXT," + // 2: data
                "\"UPDATE_TIME\" TEXT);"); // 3: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"discovery_home_cache\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscoveryHomeCache entity) {
        // Reset first so that a null field leaves its parameter NULL rather than keeping the value
        // bound for the previous entity on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscoveryHomeCache entity) {
        // Same binding as the DatabaseStatement version, but for the raw Android statement; the
        // two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiscoveryHomeCache readEntity(Cursor cursor, int offset) {
        // Builds a new object from four consecutive columns, turning each SQL NULL into a Java
        // null instead of 0 or an empty string.
        DiscoveryHomeCache entity = new DiscoveryHomeCache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiscoveryHomeCache entity, int offset) {
        // Overwrites every field of the given object, so a NULL column sets its field to null
        // rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiscoveryHomeCache entity, long rowId) {
        // Stores the row id SQLite assigned on insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiscoveryHomeCache entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiscoveryHomeCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
