/*
 * Maps VersionRecord to the three-column version_record table for greenDAO's AbstractDao. Each
 * field keeps one position everywhere: the Properties ordinal, the cursor offset, and the bind
 * index, which is the ordinal plus one (id 0 and 1, name 1 and 2, version 2 and 3). A null field
 * is left unbound, so it is stored as NULL, and a NULL column reads back as null. A null id lets
 * SQLite choose the key, which updateKeyAfterInsert copies into the entity.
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
 * DAO for table "version_record".
 */
public class VersionRecordDao extends AbstractDao<VersionRecord, Long> {

    public static final String TABLENAME = "version_record";

    /**
     * Properties of entity VersionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix the column order that createTable, the bindValues methods and the
         * readEntity methods all rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column names NAME and VERSION are the upper-case field names, and they must match
         * the CREATE TABLE statement below.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
    }

    public VersionRecordDao(DaoConfig config) {
        super(config);
    }

    public VersionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must be created in ordinal order, because the cursor offsets below read them by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"version_record\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VERSION\" TEXT);"); // 2: version
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version_record\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionRecord entity) {
        // Clearing first keeps a field that is null now from inheriting the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Bind indices start at 1, so each field's index is its ordinal plus one; a null id lets
        // SQLite assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        // A null name or version is skipped and stored as NULL, not as an empty string.
        if (name != null) {
            stmt.bindString(2, name);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VersionRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset + 1 and offset + 2. For example, with offset 3 in a joined
        // cursor, the id is column 3 and the version is column 5.
        VersionRecord entity = new VersionRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VersionRecord entity, int offset) {
        // Overwrites all three fields of an existing entity, including setting them to null where
        // the column is NULL; refreshing an entity in place relies on this.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(VersionRecord entity, long rowId) {
        // Writes the SQLite row id into the entity, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VersionRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionRecord entity) {
        // The entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
