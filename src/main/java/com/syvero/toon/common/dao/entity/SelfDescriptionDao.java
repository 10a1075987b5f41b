/*
 * Maps SelfDescription objects to the four-column self_description table through greenDAO's
 * AbstractDao, keyed by the Long id. The same column order appears in Properties ordinals 0 to 3,
 * the CREATE TABLE list, bind parameters 1 to 4 and cursor positions offset + 0 to offset + 3, and
 * all of them must change together. The base class calls bindValues to fill insert or update
 * statements, readKey and readEntity to rebuild keys and objects from cursor rows, and
 * updateKeyAfterInsert to copy the assigned row id back. Integer fields are stored as SQLite
 * INTEGER and read back with getInt.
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
 * DAO for table "self_description".
 */
public class SelfDescriptionDao extends AbstractDao<SelfDescription, Long> {

    public static final String TABLENAME = "self_description";

    /**
     * Properties of entity SelfDescription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinal is the cursor position relative to offset, and the last argument is the SQL
         * column name used by queries built on this property.
         */
        public final static Property SelfIntroLabelId = new Property(1, Integer.class, "selfIntroLabelId", false, "SELF_INTRO_LABEL_ID");
        public final static Property Sex = new Property(2, Integer.class, "sex", false, "SEX");
        public final static Property DisplayOrder = new Property(3, Integer.class, "displayOrder", false, "DISPLAY_ORDER");
    }

    public SelfDescriptionDao(DaoConfig config) {
        super(config);
    }

    public SelfDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The INTEGER columns carry no NOT NULL constraint, so a null Integer field is stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"self_description\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SELF_INTRO_LABEL_ID\" INTEGER," + // 1: selfIntroLabelId
                "\"SEX\" INTEGER," + // 2: sex
                "\"DISPLAY_ORDER\" INTEGER);"); // 3: displayOrder
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"self_description\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelfDescription entity) {
        // Cleared parameters read as NULL, so skipping the bind for a null field stores NULL
        // instead of a value from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer selfIntroLabelId = entity.getSelfIntroLabelId();
        if (selfIntroLabelId != null) {
            // The Integer is unboxed and widened to long for bindLong; index 2 is one above
            // ordinal 1.
            stmt.bindLong(2, selfIntroLabelId);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sex);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(4, displayOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelfDescription entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer selfIntroLabelId = entity.getSelfIntroLabelId();
        if (selfIntroLabelId != null) {
            stmt.bindLong(2, selfIntroLabelId);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sex);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(4, displayOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelfDescription readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested first, because getInt returns 0 for NULL and a missing
        // value would become 0. With offset 0, sex comes from column 2.
        SelfDescription entity = new SelfDescription( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // selfIntroLabelId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sex
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // displayOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelfDescription entity, int offset) {
        // Refills an existing object in place and resets a field to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelfIntroLabelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDisplayOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelfDescription entity, long rowId) {
        // Copies the SQLite row id onto the object so that later updates or deletes of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelfDescription entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelfDescription entity) {
        // Requires a non-null entity; it returns false until the object has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
