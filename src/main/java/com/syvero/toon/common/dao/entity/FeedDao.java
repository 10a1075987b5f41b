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

    public static final String TABLENAME = "feed";

    /**
     * Properties of entity Feed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property SocialLevel = new Property(4, String.class, "socialLevel", false, "SOCIAL_LEVEL");
        public final static Property ServiceLevel = new Property(5, String.class, "serviceLevel", false, "SERVICE_LEVEL");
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
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"feed\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"TITLE\" TEXT," + // 2: title
                "\"TAG\" TEXT," + // 3: tag
                "\"SOCIAL_LEVEL\" TEXT," + // 4: socialLevel
                "\"SERVICE_LEVEL\" TEXT);"); // 5: serviceLevel
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feed\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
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

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(5, socialLevel);
        }

        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(6, serviceLevel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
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

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(5, socialLevel);
        }

        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(6, serviceLevel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        Feed entity = new Feed( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // socialLevel
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // serviceLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSocialLevel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServiceLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Feed entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Feed entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feed entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
