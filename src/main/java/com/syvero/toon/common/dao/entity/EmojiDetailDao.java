/*
 * Stores EmojiDetail objects in the emoji_detail table, whose only column is the INTEGER PRIMARY
 * KEY _id, by filling in greenDAO's AbstractDao hooks. Writes go from entity through bindValues
 * into a statement, and reads go from the cursor through readEntity or readKey. After an insert,
 * updateKeyAfterInsert writes the assigned row id back. createTable and dropTable are static, so
 * they run without a DAO instance.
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
 * DAO for table "emoji_detail".
 */
public class EmojiDetailDao extends AbstractDao<EmojiDetail, Long> {

    public static final String TABLENAME = "emoji_detail";

    /**
     * Properties of entity EmojiDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset added in readKey and readEntity and, plus one, the
         * statement parameter index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public EmojiDetailDao(DaoConfig config) {
        super(config);
    }

    public EmojiDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"emoji_detail\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emoji_detail\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiDetail entity) {
        // Parameter indices are one-based, so the id at ordinal 0 binds to index 1; a null id
        // stays unbound and is therefore NULL after clearBindings.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so with offset 3 the id
        // comes from column 3; the isNull check turns a NULL column into a null key instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmojiDetail readEntity(Cursor cursor, int offset) {
        EmojiDetail entity = new EmojiDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiDetail entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one, overwriting its
        // id with the row's value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmojiDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiDetail entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiDetail entity) {
        // Expects a non-null entity; a null id counts as not yet keyed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
