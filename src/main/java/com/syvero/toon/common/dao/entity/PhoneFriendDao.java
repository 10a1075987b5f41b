/*
 * Maps PhoneFriend objects to the three-column phone_friend table through greenDAO's AbstractDao,
 * which calls these hooks. createTable and dropTable manage the schema. bindValues copies id,
 * friendFeedId and status into statement parameters 1 to 3. readEntity reads them back from cursor
 * columns offset through offset + 2, and readKey reads only the first. updateKeyAfterInsert puts
 * SQLite's generated row id onto the object. Column order is fixed across Properties ordinals, the
 * CREATE statement, the bind indexes and the cursor positions, so any new or reordered column must
 * change all four.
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
 * DAO for table "phone_friend".
 */
public class PhoneFriendDao extends AbstractDao<PhoneFriend, Long> {

    public static final String TABLENAME = "phone_friend";

    /**
     * Properties of entity PhoneFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 and 2 are the column positions after offset; the bind index for each is one
         * higher because statement parameters count from 1.
         */
        public final static Property FriendFeedId = new Property(1, String.class, "friendFeedId", false, "FRIEND_FEED_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }

    public PhoneFriendDao(DaoConfig config) {
        super(config);
    }

    public PhoneFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; FRIEND_FEED_ID and STATUS are plain TEXT that accept NULL and
        // duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"phone_friend\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FRIEND_FEED_ID\" TEXT," + // 1: friendFeedId
                "\"STATUS\" TEXT);"); // 2: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"phone_friend\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneFriend entity) {
        // The statement is reused, so clearing it first keeps any null field from inheriting the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so NULL is stored and SQLite assigns the row id.
            stmt.bindLong(1, id);
        }

        String friendFeedId = entity.getFriendFeedId();
        // A null friendFeedId or status is left unbound and written as NULL, not as an empty
        // string.
        if (friendFeedId != null) {
            stmt.bindString(2, friendFeedId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneFriend entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(2, friendFeedId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneFriend readEntity(Cursor cursor, int offset) {
        // With offset 4 the columns read are 4 for id, 5 for friendFeedId and 6 for status; any
        // NULL column becomes null.
        PhoneFriend entity = new PhoneFriend( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // friendFeedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneFriend entity, int offset) {
        // Refreshes every field of an existing object from the same three columns, replacing
        // earlier values and clearing them to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhoneFriend entity, long rowId) {
        // Only the id changes after an insert; the two text fields already hold what was written.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneFriend entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneFriend entity) {
        // True once an id is present, so a freshly built PhoneFriend with a null id counts as not
        // yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
