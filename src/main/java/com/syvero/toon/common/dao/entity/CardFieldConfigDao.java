/*
 * Maps CardFieldConfig objects onto the card_field_config SQLite table, which holds nothing but an
 * integer primary key _id. The table is built and removed through the static createTable and
 * dropTable. The overrides serve AbstractDao: they bind the id into prepared statements, read it
 * back from cursor rows, and after an insert they set the entity's id to the new row id.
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
 * DAO for table "card_field_config".
 */
public class CardFieldConfigDao extends AbstractDao<CardFieldConfig, Long> {

    public static final String TABLENAME = "card_field_config";

    /**
     * Properties of entity CardFieldConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the position read at offset + 0; true flags the primary key, and "_id" names
         * the column in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CardFieldConfigDao(DaoConfig config) {
        super(config);
    }

    public CardFieldConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "card_field_config" ("_id"
        // INTEGER PRIMARY KEY);.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"card_field_config\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"card_field_config\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardFieldConfig entity) {
        // The reset keeps a previous binding from surviving when this entity's id is null, so the
        // insert sends NULL and SQLite picks the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardFieldConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at the given offset is returned as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardFieldConfig readEntity(Cursor cursor, int offset) {
        CardFieldConfig entity = new CardFieldConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardFieldConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(CardFieldConfig entity, long rowId) {
        // After insert the entity gets the row id SQLite produced, so a later getKey on it returns
        // that id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardFieldConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardFieldConfig entity) {
        // Unlike getKey, this reads entity without a null check, so callers pass a non-null
        // entity; false means the id is still null, as before a first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
