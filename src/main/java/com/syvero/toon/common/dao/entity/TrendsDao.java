/*
 * Stores Trends objects in the SQLite table trends through greenDAO's AbstractDao, one column per
 * entity field in a fixed order of 25. Properties gives each field its ordinal and column name for
 * queries, and createTable lays the columns out in that order. bindValues writes field n to
 * statement parameter n+1, and readEntity reads it back from cursor column offset+n, so all four
 * must change together. The key column is TRENDS_ID rather than _id, and inserts report the new
 * row ID back into trendsId through updateKeyAfterInsert. Integer and Long fields share SQLite
 * INTEGER storage, and every field may be NULL.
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
 * DAO for table "trends".
 */
public class TrendsDao extends AbstractDao<Trends, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable, since those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "trends";

    /**
     * Properties of entity Trends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key lives in column TRENDS_ID, so queries and raw SQL against this table cannot
         * assume a column named _id.
         */
        public final static Property TrendsId = new Property(0, Long.class, "trendsId", true, "TRENDS_ID");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property RssId = new Property(2, String.class, "rssId", false, "RSS_ID");
        /**
         * FROM and TO are SQL keywords; they work as column names only because createTable quotes
         * them, so hand-written SQL must quote them too.
         */
        public final static Property From = new Property(3, String.class, "from", false, "FROM");
        public final static Property To = new Property(4, String.class, "to", false, "TO");
        /**
         * Integer-typed properties map to INTEGER columns; their values are widened to long when
         * bound and read back with getInt.
         */
        public final static Property ShowType = new Property(5, Integer.class, "showType", false, "SHOW_TYPE");
        public final static Property SrcType = new Property(6, Integer.class, "srcType", false, "SRC_TYPE");
        /**
         * CreateTime and LastUpdateTime are Long, so unlike the Integer columns they are read back
         * with getLong and keep their 64-bit range.
         */
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property CommentCount = new Property(8, Integer.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property LikeCount = new Property(9, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property LikeStatus = new Property(10, Integer.class, "likeStatus", false, "LIKE_STATUS");
        public final static Property LastUpdateTime = new Property(11, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CommentContent = new Property(12, String.class, "commentContent", false, "COMMENT_CONTENT");
        public final static Property RssContent = new Property(13, String.class, "rssContent", false, "RSS_CONTENT");
        public final static Property RssStatus = new Property(14, Integer.class, "rssStatus", false, "RSS_STATUS");
        public final static Property LinkUrl = new Property(15, String.class, "linkUrl", false, "LINK_URL");
        public final static Property ShareCount = new Property(16, Integer.class, "shareCount", false, "SHARE_COUNT");
        public final static Property AppId = new Property(17, String.class, "appId", false, "APP_ID");
        public final static Property AuthorId = new Property(18, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Location = new Property(19, String.class, "location", false, "LOCATION");
        public final static Property PermissionType = new Property(20, Integer.class, "permissionType", false, "PERMISSION_TYPE");
        public final static Property ReadReceiptCount = new Property(21, Integer.class, "readReceiptCount", false, "READ_RECEIPT_COUNT");
        public final static Property ReadReceiptStatus = new Property(22, String.class, "readReceiptStatus", false, "READ_RECEIPT_STATUS");
        /**
         * Reserved1 and Reserved2 are plain nullable text columns at ordinals 23 and 24, the last
         * two positions in every bind and read.
         */
        public final static Property Reserved1 = new Property(23, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(24, String.class, "reserved2", false, "RESERVED2");
    }

    /**
     * Builds the DAO from a config alone; the two-argument form below also passes the DaoSession
     * that owns it.
     */
    public TrendsDao(DaoConfig config) {
        super(config);
    }

    public TrendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table fails with
        // an SQL error instead of doing nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TRENDS_ID is INTEGER PRIMARY KEY, so SQLite treats it as the row ID and assigns one when
        // parameter 1 is left NULL on insert. Every name is double-quoted, which is what makes the
        // FROM and TO columns legal.
        db.execSQL("CREATE TABLE " + constraint + "\"trends\" (" +
                "\"TRENDS_ID\" INTEGER PRIMARY KEY," + // 0: trendsId
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"RSS_ID\" TEXT," + // 2: rssId
                "\"FROM\" TEXT," + // 3: from
                "\"TO\" TEXT," + // 4: to
                "\"SHOW_TYPE\" INTEGER," + // 5: showType
                "\"SRC_TYPE\" INTEGER," + // 6: srcType
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"COMMENT_COUNT\" INTEGER," + // 8: commentCount
                "\"LIKE_COUNT\" INTEGER," + // 9: likeCount
                "\"LIKE_STATUS\" INTEGER," + // 10: likeStatus
                "\"LAST_UPDATE_TIME\" INTEGER," + // 11: lastUpdateTime
                "\"COMMENT_CONTENT\" TEXT," + // 12: commentContent
                "\"RSS_CONTENT\" TEXT," + // 13: rssContent
                "\"RSS_STATUS\" INTEGER," + // 14: rssStatus
                "\"LINK_URL\" TEXT," + // 15: linkUrl
                "\"SHARE_COUNT\" INTEGER," + // 16: shareCount
                "\"APP_ID\" TEXT," + // 17: appId
                "\"AUTHOR_ID\" TEXT," + // 18: authorId
                "\"LOCATION\" TEXT," + // 19: location
                "\"PERMISSION_TYPE\" INTEGER," + // 20: permissionType
                "\"READ_RECEIPT_COUNT\" INTEGER," + // 21: readReceiptCount
                "\"READ_RECEIPT_STATUS\" TEXT," + // 22: readReceiptStatus
                "\"RESERVED1\" TEXT," + // 23: reserved1
                "\"RESERVED2\" TEXT);"); // 24: reserved2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an SQL error; dropping a present one
        // removes all of its stored rows.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"trends\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Trends entity) {
        // The statement may be reused from an earlier bind; clearing first turns every skipped
        // null field into SQL NULL instead of the last entity's value.
        stmt.clearBindings();

        // Parameters are 1-based, so ordinal 0 binds at 1; a null trendsId leaves parameter 1 NULL
        // and the insert receives a new row ID.
        Long trendsId = entity.getTrendsId();
        if (trendsId != null) {
            stmt.bindLong(1, trendsId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }

        String rssId = entity.getRssId();
        if (rssId != null) {
            stmt.bindString(3, rssId);
        }

        // Each field goes to the parameter after its ordinal, so from at ordinal 3 binds to
        // parameter 4; a shifted index would write values into the wrong columns.
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(5, to);
        }

        // Integer values are bound with bindLong after widening; a showType of 2 is stored as
        // INTEGER 2 and read back as 2 by getInt.
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(6, showType);
        }

        Integer srcType = entity.getSrcType();
        if (srcType != null) {
            stmt.bindLong(7, srcType);
        }

        // createTime is a Long and is bound at parameter 8 with its full 64-bit value, as
        // lastUpdateTime is at parameter 12.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }

        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(9, commentCount);
        }

        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(10, likeCount);
        }

        Integer likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindLong(11, likeStatus);
        }

        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(12, lastUpdateTime);
        }

        // Text values are bound as strings; only null skips the bind and leaves the column NULL.
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(13, commentContent);
        }

        String rssContent = entity.getRssContent();
        if (rssContent != null) {
            stmt.bindString(14, rssContent);
        }

        Integer rssStatus = entity.getRssStatus();
        if (rssStatus != null) {
            stmt.bindLong(15, rssStatus);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(16, linkUrl);
        }

        Integer shareCount = entity.getShareCount();
        if (shareCount != null) {
            stmt.bindLong(17, shareCount);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(18, appId);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(19, authorId);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(20, location);
        }

        Integer permissionType = entity.getPermissionType();
        if (permissionType != null) {
            stmt.bindLong(21, permissionType);
        }

        Integer readReceiptCount = entity.getReadReceiptCount();
        if (readReceiptCount != null) {
            stmt.bindLong(22, readReceiptCount);
        }

        // readReceiptStatus is text, unlike readReceiptCount just above, which is an INTEGER
        // column; the two use different bind calls.
        String readReceiptStatus = entity.getReadReceiptStatus();
        if (readReceiptStatus != null) {
            stmt.bindString(23, readReceiptStatus);
        }

        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(24, reserved1);
        }

        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            // Parameter 25 is the last, matching the 25th column in createTable; adding a column
            // means adding a bind after this one in both overloads.
            stmt.bindString(25, reserved2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Trends entity) {
        // This overload binds the same 25 parameters for the platform SQLiteStatement path; any
        // change to one bindValues must be repeated in the other.
        stmt.clearBindings();

        Long trendsId = entity.getTrendsId();
        if (trendsId != null) {
            stmt.bindLong(1, trendsId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }

        String rssId = entity.getRssId();
        if (rssId != null) {
            stmt.bindString(3, rssId);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(5, to);
        }

        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(6, showType);
        }

        Integer srcType = entity.getSrcType();
        if (srcType != null) {
            stmt.bindLong(7, srcType);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }

        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(9, commentCount);
        }

        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(10, likeCount);
        }

        Integer likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindLong(11, likeStatus);
        }

        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(12, lastUpdateTime);
        }

        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(13, commentContent);
        }

        String rssContent = entity.getRssContent();
        if (rssContent != null) {
            stmt.bindString(14, rssContent);
        }

        Integer rssStatus = entity.getRssStatus();
        if (rssStatus != null) {
            stmt.bindLong(15, rssStatus);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(16, linkUrl);
        }

        Integer shareCount = entity.getShareCount();
        if (shareCount != null) {
            stmt.bindLong(17, shareCount);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(18, appId);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(19, authorId);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(20, location);
        }

        Integer permissionType = entity.getPermissionType();
        if (permissionType != null) {
            stmt.bindLong(21, permissionType);
        }

        Integer readReceiptCount = entity.getReadReceiptCount();
        if (readReceiptCount != null) {
            stmt.bindLong(22, readReceiptCount);
        }

        String readReceiptStatus = entity.getReadReceiptStatus();
        if (readReceiptStatus != null) {
            stmt.bindString(23, readReceiptStatus);
        }

        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(24, reserved1);
        }

        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(25, reserved2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's span; checking isNull first returns a
        // NULL key as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Trends readEntity(Cursor cursor, int offset) {
        // Builds a new instance by passing all 25 columns positionally to the full constructor;
        // with offset 0, column 14 feeds rssStatus through getInt and column 24 feeds reserved2.
        // Because the constructor takes runs of same-typed parameters, a swapped argument would
        // compile and silently swap data.
        Trends entity = new Trends( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // trendsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rssId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // to
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // showType
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // srcType
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createTime
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // commentCount
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // likeCount
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // likeStatus
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // lastUpdateTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // commentContent
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rssContent
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // rssStatus
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // linkUrl
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // shareCount
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // appId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // authorId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // location
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // permissionType
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // readReceiptCount
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // readReceiptStatus
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // reserved1
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // reserved2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Trends entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions, so a NULL
        // column clears its field to null rather than keeping the old value.
        entity.setTrendsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRssId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Values written from Integer fields always fit the 32-bit range that getInt reads.
        entity.setShowType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSrcType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCommentCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLikeCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLikeStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLastUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCommentContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRssContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRssStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLinkUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShareCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAppId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAuthorId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPermissionType(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setReadReceiptCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setReadReceiptStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReserved1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReserved2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    @Override
    protected final Long updateKeyAfterInsert(Trends entity, long rowId) {
        // rowId is the ID SQLite assigned, or the one bound from trendsId, since TRENDS_ID is the
        // row ID; writing it back keeps the object tied to its row for later updates and deletes.
        entity.setTrendsId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Trends entity) {
        // A null entity yields a null key here instead of throwing.
        if (entity != null) {
            return entity.getTrendsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Trends entity) {
        // Unlike getKey, this dereferences entity, so null throws NullPointerException; a Trends
        // without trendsId counts as not yet stored.
        return entity.getTrendsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao the entity has setters, so existing instances can be refreshed
        // through the three-argument readEntity.
        return true;
    }

}
