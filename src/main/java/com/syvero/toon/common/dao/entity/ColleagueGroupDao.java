/*
 * Maps ColleagueGroup objects to the one-column colleague_group table through greenDAO's
 * AbstractDao. Run createTable before storing or loading. On writes, the base class uses
 * bindValues. On reads, it uses readEntity or readKey. After an insert, updateKeyAfterInsert
 * records the new row id on the entity. The key's position 0 is shared by Properties, the CREATE
 * statement and each cursor read.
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
 * DAO for table "colleague_group".
 */
public class ColleagueGroupDao extends AbstractDao<ColleagueGroup, Long> {

    /**
     * Also spelled out in createTable and dropTable; keep the three equal.
     */
    public static final String TABLENAME = "colleague_group";

    /**
     * Properties of entity ColleagueGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, column name _id and the primary-key flag must match createTable and the
         * offset + 0 reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ColleagueGroupDao(DaoConfig config) {
        super(config);
    }

    public ColleagueGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True prepends IF NOT EXISTS, so calling again when the table exists succeeds without
        // change.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"colleague_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // False leaves out IF EXISTS, so a missing table makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"colleague_group\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColleagueGroup entity) {
        // The statement may be reused, so stale bindings are cleared first. A null id is left
        // unbound and becomes NULL, which makes SQLite choose the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding for the platform statement type; edit both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ColleagueGroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the given offset; with offset 1, it reads column 1. NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ColleagueGroup readEntity(Cursor cursor, int offset) {
        ColleagueGroup entity = new ColleagueGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ColleagueGroup entity, int offset) {
        // Overwrites the id of an existing instance, setting null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ColleagueGroup entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, rowId is the key and is written back to the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ColleagueGroup entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColleagueGroup entity) {
        // Dereferences the entity, so null is not accepted here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
