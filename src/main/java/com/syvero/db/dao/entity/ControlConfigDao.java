/*
 * Maps ControlConfig to the control_config table for greenDAO: createTable and dropTable shape the
 * table, the bindValues pair copies an entity into an insert or update statement, and the
 * readEntity pair builds or refills an entity from a cursor row. All of them share one column
 * order. Properties ordinals, CREATE TABLE column order, statement bind indexes (ordinal plus one)
 * and cursor positions (offset plus ordinal) must move together, so adding a column means touching
 * every method here.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "control_config".
 */
public class ControlConfigDao extends AbstractDao<ControlConfig, Long> {

    public static final String TABLENAME = "control_config";

    /**
     * Properties of entity ControlConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConfigKey = new Property(1, String.class, "configKey", false, "CONFIG_KEY");
        public final static Property ConfigValue = new Property(2, String.class, "configValue", false, "CONFIG_VALUE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Ext = new Property(4, String.class, "ext", false, "EXT");
    }

    public ControlConfigDao(DaoConfig config) {
        super(config);
    }

    public ControlConfigDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. An INTEGER
        // PRIMARY KEY column is SQLite's rowid alias, so inserting a null id gets the next rowid.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"control_config\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"CONFIG_KEY\" TEXT," + // 1: configKey
                "\"CONFIG_VALUE\" TEXT," + // 2: configValue
                "\"STATUS\" TEXT," + // 3: status
                "\"EXT\" TEXT);"); // 4: ext
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"control_config\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ControlConfig entity) {
        // Clearing first matters because a null field is simply left unbound: without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(2, configKey);
        }

        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(3, configValue);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ControlConfig entity) {
        // Same binding for the platform's SQLiteStatement; keep it identical to the
        // DatabaseStatement version above so both paths write the same row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(2, configKey);
        }

        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(3, configValue);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is nonzero when they
        // follow another table's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ControlConfig readEntity(Cursor cursor, int offset) {
        ControlConfig entity = new ControlConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // configValue
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ControlConfig entity, int offset) {
        // Refills an existing entity in place, with the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfigKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfigValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ControlConfig entity, long rowId) {
        // Copies the id SQLite assigned, so after insert the caller's entity matches the stored
        // row; e.g. rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ControlConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ControlConfig entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() rewrite an existing row found by its id.
        return true;
    }

}
