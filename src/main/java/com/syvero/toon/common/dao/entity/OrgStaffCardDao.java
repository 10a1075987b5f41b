/*
 * Maps OrgStaffCard objects to the one-column org_staff_card table for greenDAO's AbstractDao,
 * which calls these methods. createTable and dropTable create and remove the table. bindValues
 * writes the id into prepared statements, while readKey and readEntity read it from a cursor row
 * starting at a given offset. updateKeyAfterInsert stores SQLite's generated row id on the
 * inserted object. The _id column is ordinal 0, cursor position offset + 0 and bind index 1
 * everywhere here, and all three must change together.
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
 * DAO for table "org_staff_card".
 */
public class OrgStaffCardDao extends AbstractDao<OrgStaffCard, Long> {

    public static final String TABLENAME = "org_staff_card";

    /**
     * Properties of entity OrgStaffCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public OrgStaffCardDao(DaoConfig config) {
        super(config);
    }

    public OrgStaffCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With _id as INTEGER PRIMARY KEY it is the row id, and SQLite generates it for inserts
        // that bind NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"org_staff_card\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"org_staff_card\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgStaffCard entity) {
        // Clearing the reused statement keeps a null id from picking up the previous entity's
        // bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so NULL is stored and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgStaffCard entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrgStaffCard readEntity(Cursor cursor, int offset) {
        // Builds the object from column offset + 0, for example column 4 when this entity's
        // columns start at 4; NULL becomes null.
        OrgStaffCard entity = new OrgStaffCard( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgStaffCard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrgStaffCard entity, long rowId) {
        // Copies SQLite's row id onto the object so that it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgStaffCard entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgStaffCard entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
