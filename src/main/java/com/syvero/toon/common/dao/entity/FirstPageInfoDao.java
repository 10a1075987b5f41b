/*
 * Translates between FirstPageInfo objects and the fifteen-column first_page_info table on behalf
 * of greenDAO's AbstractDao. createTable and dropTable manage the schema. On insert or update,
 * AbstractDao calls bindValues to copy each non-null field into a prepared statement, then
 * updateKeyAfterInsert to store the generated row id. On load, it calls readKey and readEntity to
 * build or refresh objects from cursor columns. The column order in Properties, the CREATE TABLE
 * statement, the bind indexes and the cursor offsets must all agree: column k is bound at index
 * k+1 and read at offset+k.
 */
package com.syvero.toon.common.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "first_page_info"; the user's database and the home page database (toonlib's DaoSession) both use it.
 */
public class FirstPageInfoDao extends AbstractDao<FirstPageInfo, Long> {

    public static final String TABLENAME = "first_page_info";

    /**
     * Properties of entity FirstPageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name; only Id has the flag set, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, Long.class, "appId", false, "APP_ID");
        public final static Property AppTitle = new Property(2, String.class, "appTitle", false, "APP_TITLE");
        public final static Property AppSubTitle = new Property(3, String.class, "appSubTitle", false, "APP_SUB_TITLE");
        public final static Property AppIcon = new Property(4, String.class, "appIcon", false, "APP_ICON");
        public final static Property AppUrl = new Property(5, String.class, "appUrl", false, "APP_URL");
        public final static Property AndroidUrl = new Property(6, String.class, "androidUrl", false, "ANDROID_URL");
        public final static Property AppType = new Property(7, Integer.class, "appType", false, "APP_TYPE");
        public final static Property ClassifyId = new Property(8, String.class, "classifyId", false, "CLASSIFY_ID");
        public final static Property ClassifyName = new Property(9, String.class, "classifyName", false, "CLASSIFY_NAME");
        public final static Property IsAuthentication = new Property(10, Integer.class, "isAuthentication", false, "IS_AUTHENTICATION");
        public final static Property IsNew = new Property(11, Integer.class, "isNew", false, "IS_NEW");
        /**
         * Declared Boolean here but stored in an INTEGER column as 1 or 0, since SQLite has no
         * boolean type.
         */
        public final static Property IsSelect = new Property(12, Boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property ShowType = new Property(13, Integer.class, "showType", false, "SHOW_TYPE");
        public final static Property ShowOrder = new Property(14, Integer.class, "showOrder", false, "SHOW_ORDER");
    }

    public FirstPageInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes the base AbstractDaoSession type, so any session class can register this DAO, not only
     * DaoSession.
     */
    public FirstPageInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint: as INTEGER PRIMARY KEY it aliases SQLite's rowid, so a row
        // inserted with NULL there gets a new key. Every other column is nullable with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"first_page_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"APP_ID\" INTEGER," + // 1: appId
                "\"APP_TITLE\" TEXT," + // 2: appTitle
                "\"APP_SUB_TITLE\" TEXT," + // 3: appSubTitle
                "\"APP_ICON\" TEXT," + // 4: appIcon
                "\"APP_URL\" TEXT," + // 5: appUrl
                "\"ANDROID_URL\" TEXT," + // 6: androidUrl
                "\"APP_TYPE\" INTEGER," + // 7: appType
                "\"CLASSIFY_ID\" TEXT," + // 8: classifyId
                "\"CLASSIFY_NAME\" TEXT," + // 9: classifyName
                "\"IS_AUTHENTICATION\" INTEGER," + // 10: isAuthentication
                "\"IS_NEW\" INTEGER," + // 11: isNew
                "\"IS_SELECT\" INTEGER," + // 12: isSelect
                "\"SHOW_TYPE\" INTEGER," + // 13: showType
                "\"SHOW_ORDER\" INTEGER);"); // 14: showOrder
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"first_page_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstPageInfo entity) {
        // Statements are reused across entities, so bindings are cleared first; otherwise a field
        // that is null now would keep the value bound for the previous entity instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and is inserted as NULL, letting SQLite assign the key that
        // updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(2, appId);
        }

        String appTitle = entity.getAppTitle();
        if (appTitle != null) {
            stmt.bindString(3, appTitle);
        }

        String appSubTitle = entity.getAppSubTitle();
        if (appSubTitle != null) {
            stmt.bindString(4, appSubTitle);
        }

        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(5, appIcon);
        }

        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(6, appUrl);
        }

        String androidUrl = entity.getAndroidUrl();
        if (androidUrl != null) {
            stmt.bindString(7, androidUrl);
        }

        Integer appType = entity.getAppType();
        if (appType != null) {
            // Integer fields widen to long for bindLong; for example, appType 3 is bound as 3L at
            // index 8.
            stmt.bindLong(8, appType);
        }

        String classifyId = entity.getClassifyId();
        if (classifyId != null) {
            stmt.bindString(9, classifyId);
        }

        String classifyName = entity.getClassifyName();
        if (classifyName != null) {
            stmt.bindString(10, classifyName);
        }

        Integer isAuthentication = entity.getIsAuthentication();
        if (isAuthentication != null) {
            stmt.bindLong(11, isAuthentication);
        }

        Integer isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(12, isNew);
        }

        Boolean isSelect = entity.getIsSelect();
        if (isSelect != null) {
            // true is stored as 1 and false as 0; null leaves index 13 unbound, so the column
            // stays NULL.
            stmt.bindLong(13, isSelect ? 1L : 0L);
        }

        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(14, showType);
        }

        Integer showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindLong(15, showOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstPageInfo entity) {
        // This overload repeats the DatabaseStatement version for Android's SQLiteStatement; the
        // two must bind the same indexes, or rows would differ depending on which statement type
        // is used.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(2, appId);
        }

        String appTitle = entity.getAppTitle();
        if (appTitle != null) {
            stmt.bindString(3, appTitle);
        }

        String appSubTitle = entity.getAppSubTitle();
        if (appSubTitle != null) {
            stmt.bindString(4, appSubTitle);
        }

        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(5, appIcon);
        }

        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(6, appUrl);
        }

        String androidUrl = entity.getAndroidUrl();
        if (androidUrl != null) {
            stmt.bindString(7, androidUrl);
        }

        Integer appType = entity.getAppType();
        if (appType != null) {
            stmt.bindLong(8, appType);
        }

        String classifyId = entity.getClassifyId();
        if (classifyId != null) {
            stmt.bindString(9, classifyId);
        }

        String classifyName = entity.getClassifyName();
        if (classifyName != null) {
            stmt.bindString(10, classifyName);
        }

        Integer isAuthentication = entity.getIsAuthentication();
        if (isAuthentication != null) {
            stmt.bindLong(11, isAuthentication);
        }

        Integer isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(12, isNew);
        }

        Boolean isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindLong(13, isSelect ? 1L : 0L);
        }

        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(14, showType);
        }

        Integer showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindLong(15, showOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of _id in the cursor, which lets this entity's columns start
        // after other columns in a wider result; a NULL _id returns a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FirstPageInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object positionally, so the argument order must match the FirstPageInfo
        // constructor. Each column is checked with isNull first, so SQL NULL becomes null rather
        // than 0 or false. Example: IS_SELECT holding 0 reads as false, 1 or 2 as true, and NULL
        // as null.
        FirstPageInfo entity = new FirstPageInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appSubTitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appIcon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // androidUrl
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // appType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // classifyId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classifyName
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isAuthentication
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isNew
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isSelect
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // showType
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // showOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FirstPageInfo entity, int offset) {
        // Refreshes an existing object in place with the same column mapping, overwriting every
        // field including id, so a NULL column clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppSubTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAndroidUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setClassifyId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassifyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsAuthentication(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsNew(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsSelect(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setShowType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setShowOrder(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(FirstPageInfo entity, long rowId) {
        // rowId is the id SQLite reported for the insert; storing it here means a later update or
        // delete of the same object finds its row. For example, rowId 8 makes getId() return 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirstPageInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirstPageInfo entity) {
        // Unlike getKey, this reads entity directly, so the entity must not be null; a null id
        // means no key is assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
