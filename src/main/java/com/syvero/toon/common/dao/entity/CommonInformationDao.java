/*
 * Maps CommonInformation objects to and from the single-column common_information table on behalf
 * of greenDAO's AbstractDao, which drives every call here. createTable and dropTable run from
 * DaoMaster. bindValues fills insert and update statements, while readKey and readEntity turn
 * cursor rows back into objects. updateKeyAfterInsert copies the row id SQLite assigned into the
 * entity. The id is the only column, so it is also the key for the session's identity-scope cache.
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
 * DAO for table "common_information".
 */
public class CommonInformationDao extends AbstractDao<CommonInformation, Long> {

    public static final String TABLENAME = "common_information";

    /**
     * Properties of entity CommonInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the column position used by the cursor reads below and the bind
         * index minus one; true marks the property as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CommonInformationDao(DaoConfig config) {
        super(config);
    }

    public CommonInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with no id
        // gets the next rowid, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"common_information\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_information\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonInformation entity) {
        // Statements are reused across calls, so clearing first stops a null id from inheriting
        // the previous entity's bound value; a parameter left unbound is NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding as the overload above, chosen when the statement wraps a plain Android
     * SQLiteStatement; both overloads must bind the same columns at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonInformation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Columns are read at offset plus position, so the entity's columns can follow other columns
     * in a joined cursor; a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonInformation readEntity(Cursor cursor, int offset) {
        CommonInformation entity = new CommonInformation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonInformation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Example: inserting an entity with a null id into an empty table gives rowId 1, so getId()
     * returns 1 afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(CommonInformation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonInformation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity; greenDAO's save uses the result to choose
     * between update and insert.
     */
    @Override
    public boolean hasKey(CommonInformation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
