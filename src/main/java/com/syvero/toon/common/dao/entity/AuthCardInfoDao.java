/*
 * Maps AuthCardInfo objects to the auth_card_info table for greenDAO's AbstractDao. Properties
 * numbers the fourteen columns, and createTable lays them out in that order. bindValues writes an
 * entity into statement parameter ordinal+1, and both readEntity forms read cursor column
 * offset+ordinal back. After an insert, updateKeyAfterInsert stores the row id in the entity. The
 * static createTable is what ToonDBMMigrationHelper invokes by reflection.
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
 * DAO for table "auth_card_info".
 */
public class AuthCardInfoDao extends AbstractDao<AuthCardInfo, Long> {

    /**
     * DaoConfig reads the table name from this constant, so it must match the name used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "auth_card_info";

    /**
     * Properties of entity AuthCardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, key flag and column name. The
         * ordinal is the column's position in createTable, in the bound parameters and in cursors,
         * so a new column needs the next ordinal and matching changes in all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FeedId = new Property(2, String.class, "feedId", false, "FEED_ID");
        public final static Property PanelType = new Property(3, Integer.class, "panelType", false, "PANEL_TYPE");
        public final static Property UseStatus = new Property(4, Integer.class, "useStatus", false, "USE_STATUS");
        public final static Property IsDel = new Property(5, Integer.class, "isDel", false, "IS_DEL");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property CardName = new Property(7, String.class, "cardName", false, "CARD_NAME");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property BkgImg = new Property(9, String.class, "bkgImg", false, "BKG_IMG");
        public final static Property Sex = new Property(10, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(11, String.class, "birthday", false, "BIRTHDAY");
        public final static Property ToonNo = new Property(12, String.class, "toonNo", false, "TOON_NO");
        public final static Property Integral = new Property(13, Integer.class, "integral", false, "INTEGRAL");
    }

    public AuthCardInfoDao(DaoConfig config) {
        super(config);
    }

    public AuthCardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left as it is, even when its columns differ; the
        // migration helper passes false only after renaming the old table away.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with _id unbound gets a
        // fresh id; the columns follow ordinals 0 to 13.
        db.execSQL("CREATE TABLE " + constraint + "\"auth_card_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FEED_ID\" TEXT," + // 2: feedId
                "\"PANEL_TYPE\" INTEGER," + // 3: panelType
                "\"USE_STATUS\" INTEGER," + // 4: useStatus
                "\"IS_DEL\" INTEGER," + // 5: isDel
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"CARD_NAME\" TEXT," + // 7: cardName
                "\"AVATAR\" TEXT," + // 8: avatar
                "\"BKG_IMG\" TEXT," + // 9: bkgImg
                "\"SEX\" TEXT," + // 10: sex
                "\"BIRTHDAY\" TEXT," + // 11: birthday
                "\"TOON_NO\" TEXT," + // 12: toonNo
                "\"INTEGRAL\" INTEGER);"); // 13: integral
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auth_card_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthCardInfo entity) {
        // Compiled statements are reused, so bindings are cleared first; a null field then leaves
        // its parameter NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Parameters are numbered from 1, so ordinal 0 binds at 1; a null id leaves _id NULL, and
        // SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // String fields bind with bindString; an empty string is stored as an empty string, not as
        // NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }

        Integer panelType = entity.getPanelType();
        if (panelType != null) {
            // The Integer is widened to long for bindLong; getInt reads it back.
            stmt.bindLong(4, panelType);
        }

        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(5, useStatus);
        }

        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(6, isDel);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        String cardName = entity.getCardName();
        if (cardName != null) {
            stmt.bindString(8, cardName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }

        String bkgImg = entity.getBkgImg();
        if (bkgImg != null) {
            stmt.bindString(10, bkgImg);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(12, birthday);
        }

        String toonNo = entity.getToonNo();
        if (toonNo != null) {
            stmt.bindString(13, toonNo);
        }

        // The last parameter is 14, matching the fourteen columns numbered in Properties.
        Integer integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindLong(14, integral);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthCardInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }

        Integer panelType = entity.getPanelType();
        if (panelType != null) {
            stmt.bindLong(4, panelType);
        }

        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(5, useStatus);
        }

        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(6, isDel);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        String cardName = entity.getCardName();
        if (cardName != null) {
            stmt.bindString(8, cardName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }

        String bkgImg = entity.getBkgImg();
        if (bkgImg != null) {
            stmt.bindString(10, bkgImg);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(12, birthday);
        }

        String toonNo = entity.getToonNo();
        if (toonNo != null) {
            stmt.bindString(13, toonNo);
        }

        Integer integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindLong(14, integral);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // OFFSET is where this entity's columns start in the cursor, 0 for a plain query; readKey
        // reads only the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AuthCardInfo readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, column 7 fills cardName and column 13 fills integral; any NULL
        // column becomes null rather than 0 or an empty string.
        AuthCardInfo entity = new AuthCardInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // feedId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // panelType
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // useStatus
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isDel
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cardName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bkgImg
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sex
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birthday
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // toonNo
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // integral
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AuthCardInfo entity, int offset) {
        // Overwrites every field of an existing object from the cursor, so a NULL column also
        // clears its field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPanelType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUseStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsDel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCardName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBkgImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSex(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToonNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntegral(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(AuthCardInfo entity, long rowId) {
        // rowId equals _id because of the rowid alias. Example: an entity inserted with id null
        // that gets rowId 5 has 5 stored in it and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AuthCardInfo entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuthCardInfo entity) {
        // Expects a non-null entity, and is true only when id has been set or assigned by an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that AuthCardInfo objects can be changed, as updateKeyAfterInsert
        // and the second readEntity do.
        return true;
    }

}
