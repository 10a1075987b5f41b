/*
 * Maps SelectCity objects to the five-column select_city table through greenDAO's AbstractDao,
 * keyed by the Long id. One column order is repeated in several places and must stay the same
 * everywhere: Properties ordinals 0 to 4, the CREATE TABLE column list, bind parameters 1 to 5 and
 * cursor positions offset + 0 to offset + 4. Adding or moving a field means changing all of them
 * together. The base class calls bindValues before insert or update, readKey and readEntity while
 * reading cursors, and updateKeyAfterInsert after SQLite assigns the row id. Every column except
 * the key is nullable TEXT.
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
 * DAO for table "select_city".
 */
public class SelectCityDao extends AbstractDao<SelectCity, Long> {

    public static final String TABLENAME = "select_city";

    /**
     * Properties of entity SelectCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property pairs an ordinal (cursor position) with a Java field name and an SQL
         * column name; only Id is marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Initial = new Property(2, String.class, "initial", false, "INITIAL");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property TitlePinYin = new Property(4, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
    }

    public SelectCityDao(DaoConfig config) {
        super(config);
    }

    public SelectCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The TEXT columns have no NOT NULL constraint, so any string field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"select_city\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INITIAL\" TEXT," + // 2: initial
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"TITLE_PIN_YIN\" TEXT);"); // 4: titlePinYin
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"select_city\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectCity entity) {
        // Parameters start as NULL once cleared, so each null field below is simply left unbound
        // and stored as NULL rather than keeping an older value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        // Bind indexes are 1-based and run one above the Properties ordinal: name is ordinal 1 and
        // parameter 2.
        if (name != null) {
            stmt.bindString(2, name);
        }

        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(3, initial);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(5, titlePinYin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectCity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(3, initial);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(5, titlePinYin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectCity readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read. For a joined row with offset 3, id
        // comes from column 3, name from 4 and titlePinYin from 7.
        SelectCity entity = new SelectCity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // initial
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // titlePinYin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelectCity entity, int offset) {
        // Overwrites every field of an existing object from the cursor, including setting fields
        // to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInitial(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitlePinYin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectCity entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id knows its key
        // afterward.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectCity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectCity entity) {
        // Requires a non-null entity; an object that has not been inserted and has a null id
        // returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
