/*
 * Stores ColleagueGroupRelation objects in the six-column colleague_group_relation table through
 * greenDAO's AbstractDao. Each field has one fixed position from 0 to 5. That position is the
 * Properties ordinal, the CREATE TABLE column order and the cursor index relative to offset, and
 * position plus one is the bind index. The base class calls bindValues when writing, readEntity or
 * readKey when loading, and updateKeyAfterInsert to put the SQLite row id on a newly inserted
 * entity. createTable must have run first.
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
 * DAO for table "colleague_group_relation".
 */
public class ColleagueGroupRelationDao extends AbstractDao<ColleagueGroupRelation, Long> {

    /**
     * Repeated as a literal in createTable and dropTable; a rename must change all three.
     */
    public static final String TABLENAME = "colleague_group_relation";

    /**
     * Properties of entity ColleagueGroupRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name. Ordinals must equal the cursor positions used in readEntity, and field
         * names must match the entity's fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property FeedId = new Property(2, String.class, "feedId", false, "FEED_ID");
        public final static Property StaffId = new Property(3, String.class, "staffId", false, "STAFF_ID");
        /**
         * OrderValue is the only non-key Long and is stored as INTEGER; the other non-key columns
         * are TEXT.
         */
        public final static Property OrderValue = new Property(4, Long.class, "orderValue", false, "ORDER_VALUE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
    }

    public ColleagueGroupRelationDao(DaoConfig config) {
        super(config);
    }

    public ColleagueGroupRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // No column other than _id has NOT NULL or a default, so every non-key field may be stored
        // as NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"colleague_group_relation\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"FEED_ID\" TEXT," + // 2: feedId
                "\"STAFF_ID\" TEXT," + // 3: staffId
                "\"ORDER_VALUE\" INTEGER," + // 4: orderValue
                "\"STATUS\" TEXT);"); // 5: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"colleague_group_relation\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColleagueGroupRelation entity) {
        // Clearing first matters because the prepared statement may be reused across entities.
        // Without it, a field skipped below for being null would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The bind index is the position plus one: groupId is ordinal 1 and bound at 2, and the
        // pattern runs up to status at 6.
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }

        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(4, staffId);
        }

        // Unboxed through bindLong; a null orderValue is skipped, so the column stores NULL rather
        // than 0.
        Long orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindLong(5, orderValue);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    /**
     * Does the same as the DatabaseStatement overload for the platform statement type; any change
     * to column order or types must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ColleagueGroupRelation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }

        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(4, staffId);
        }

        Long orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindLong(5, orderValue);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only position 0, so the key is available without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ColleagueGroupRelation readEntity(Cursor cursor, int offset) {
        // Positions are relative to offset: if this table's first column sits at cursor index 3,
        // groupId comes from index 4 and status from index 8. isNull is checked per column, so SQL
        // NULL becomes Java null rather than 0 or an empty string.
        ColleagueGroupRelation entity = new ColleagueGroupRelation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // feedId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // staffId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // orderValue
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ColleagueGroupRelation entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so nothing from its
        // previous state survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStaffId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderValue(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ColleagueGroupRelation entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's rowId is the key and is written back to the
        // entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ColleagueGroupRelation entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColleagueGroupRelation entity) {
        // Needs a non-null entity; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
