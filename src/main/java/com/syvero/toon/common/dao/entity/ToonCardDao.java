/*
 * Maps ToonCard objects to rows of the SQLite table toon_card through greenDAO's AbstractDao: an
 * integer _id key plus the text columns FEED_ID, TYPE and USE_STATUS. Properties, createTable,
 * both bindValues methods and both readEntity methods share one column order, with ordinal n bound
 * at statement parameter n+1 and read from cursor column offset+n. On insert the library binds the
 * entity, runs the statement and passes the new row ID to updateKeyAfterInsert, which writes it
 * back onto the object.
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
 * DAO for table "toon_card".
 */
public class ToonCardDao extends AbstractDao<ToonCard, Long> {

    public static final String TABLENAME = "toon_card";

    /**
     * Properties of entity ToonCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key in column _id; every ordinal here must match
         * the column's position in createTable and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property UseStatus = new Property(3, String.class, "useStatus", false, "USE_STATUS");
    }

    public ToonCardDao(DaoConfig config) {
        super(config);
    }

    public ToonCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row ID and assigns one when
        // parameter 1 is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"toon_card\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"TYPE\" TEXT," + // 2: type
                "\"USE_STATUS\" TEXT);"); // 3: useStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"toon_card\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToonCard entity) {
        // Statements may be reused; clearing resets every parameter to NULL so a null field does
        // not inherit the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // For example, a new card with id null and only feedId set binds just parameter 2 and
        // leaves parameters 1, 3 and 4 NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(4, useStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToonCard entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path;
        // the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(4, useStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ToonCard readEntity(Cursor cursor, int offset) {
        // With offset 4, as when four columns of another table come first in the row, feedId is
        // read from column 5 and useStatus from column 7.
        ToonCard entity = new ToonCard( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // useStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ToonCard entity, int offset) {
        // A NULL column sets its field to null, so every field is overwritten, not only those that
        // hold values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ToonCard entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ToonCard entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToonCard entity) {
        // Unlike getKey, a null entity throws NullPointerException here; a card whose id is null
        // counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
