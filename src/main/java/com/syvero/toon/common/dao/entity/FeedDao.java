/*
 * Persists Feed objects in a sixteen-column SQLite table through greenDAO's AbstractDao.
 * Everything hinges on one shared ordering, where four positions all refer to the same column: the
 * Properties ordinal of a field, its position in the CREATE TABLE statement, its cursor offset in
 * readEntity and readKey, and its one-based parameter index in bindValues (ordinal plus one).
 * Writes run entity getters into a statement, and reads run cursor columns into the
 * sixteen-argument constructor or the setters. After an insert, updateKeyAfterInsert copies the
 * row id into the entity. Changing, adding or removing a field means editing all of these places
 * together.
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
 * DAO for table "feed".
 */
public class FeedDao extends AbstractDao<Feed, Long> {

    /**
     * Must agree with the quoted "feed" literal in createTable and dropTable.
     */
    public static final String TABLENAME = "feed";

    /**
     * Properties of entity Feed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key stored in the _id column; every later
         * ordinal is its column's distance from offset in the cursor readers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * feedId is an ordinary text column, separate from the _id key; nothing here makes it
         * unique, so two rows may share a feedId.
         */
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(3, String.class, "subtitle", false, "SUBTITLE");
        public final static Property AvatarId = new Property(4, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property ServiceLevel = new Property(9, String.class, "serviceLevel", false, "SERVICE_LEVEL");
        public final static Property SocialLevel = new Property(10, String.class, "socialLevel", false, "SOCIAL_LEVEL");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        /**
         * The only non-text column besides _id: an Integer field stored as SQLite INTEGER, bound
         * with bindLong and read with getInt.
         */
        public final static Property ExchangeMode = new Property(12, Integer.class, "exchangeMode", false, "EXCHANGE_MODE");
        public final static Property Count = new Property(13, String.class, "count", false, "COUNT");
        public final static Property ConsumeLevel = new Property(14, String.class, "consumeLevel", false, "CONSUME_LEVEL");
        public final static Property ComId = new Property(15, String.class, "comId", false, "COM_ID");
    }

    public FeedDao(DaoConfig config) {
        super(config);
    }

    public FeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix when ifNotExists is false makes the CREATE fail if the feed table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the cursor positions that readEntity reads, so a new column
        // belongs at the end in both places; only _id is a key, and no column is declared NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"feed\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"TITLE\" TEXT," + // 2: title
                "\"SUBTITLE\" TEXT," + // 3: subtitle
                "\"AVATAR_ID\" TEXT," + // 4: avatarId
                "\"VERSION\" TEXT," + // 5: version
                "\"SEX\" TEXT," + // 6: sex
                "\"TAG\" TEXT," + // 7: tag
                "\"BIRTHDAY\" TEXT," + // 8: birthday
                "\"SERVICE_LEVEL\" TEXT," + // 9: serviceLevel
                "\"SOCIAL_LEVEL\" TEXT," + // 10: socialLevel
                "\"USER_ID\" TEXT," + // 11: userId
                "\"EXCHANGE_MODE\" INTEGER," + // 12: exchangeMode
                "\"COUNT\" TEXT," + // 13: count
                "\"CONSUME_LEVEL\" TEXT," + // 14: consumeLevel
                "\"COM_ID\" TEXT);"); // 15: comId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feed\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
        // Reset so that a null field, which the checks below skip, is sent as NULL rather than
        // whatever the previous Feed bound at that index when the statement is reused.
        stmt.clearBindings();

        // A null id is left unbound, letting SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            // Strings go in unchanged, so an empty string is stored as text and stays distinct
            // from NULL.
            stmt.bindString(2, feedId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(5, avatarId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }

        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(10, serviceLevel);
        }

        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(11, socialLevel);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }

        // Auto-unboxing widens the Integer to long for bindLong; for example exchangeMode 2 is
        // bound as the long 2 at parameter 13.
        Integer exchangeMode = entity.getExchangeMode();
        if (exchangeMode != null) {
            stmt.bindLong(13, exchangeMode);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(14, count);
        }

        String consumeLevel = entity.getConsumeLevel();
        if (consumeLevel != null) {
            stmt.bindString(15, consumeLevel);
        }

        // Parameter 16 is comId's ordinal 15 plus one, the last column of the table.
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(16, comId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
        // Same sixteen bindings as the DatabaseStatement overload, for Android's SQLiteStatement;
        // the two must change together or the two statement paths would write different columns.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(5, avatarId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }

        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(10, serviceLevel);
        }

        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(11, socialLevel);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }

        Integer exchangeMode = entity.getExchangeMode();
        if (exchangeMode != null) {
            stmt.bindLong(13, exchangeMode);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(14, count);
        }

        String consumeLevel = entity.getConsumeLevel();
        if (consumeLevel != null) {
            stmt.bindString(15, consumeLevel);
        }

        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(16, comId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at the row's offset; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        // offset is the first column of this table in the cursor row: with offset 0 title comes
        // from column 2, and if a query put four other columns first, offset 4 reads title from
        // column 6. Each column is checked with isNull first, so a NULL becomes a null field
        // rather than a value read from it.
        Feed entity = new Feed( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subtitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // serviceLevel
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // socialLevel
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // exchangeMode
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // count
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // consumeLevel
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // comId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        // Overwrites all sixteen fields of an existing Feed from the row, including id, so nothing
        // from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServiceLevel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSocialLevel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExchangeMode(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setConsumeLevel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setComId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(Feed entity, long rowId) {
        // rowId is what the insert returned; because _id is INTEGER PRIMARY KEY it is the row id
        // itself. A Feed inserted with id null and given row 42 gets 42 here, and getId returns 42
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Feed entity) {
        // A null entity answers null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feed entity) {
        // Requires a non-null entity; true once id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update operations write changes to existing feed rows.
        return true;
    }

}
