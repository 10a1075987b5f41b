/*
 * Maps ChatBackGround objects to the chat_back_ground table for greenDAO. createTable and
 * dropTable build the SQL and run it on the given handle. On writes, bindValues fills statement
 * parameters from the getters. On reads, readKey and readEntity take columns from a cursor
 * starting at an offset, and updateKeyAfterInsert copies the new row id back into the entity.
 * Property ordinals, bind indexes and cursor positions all follow one column order, so they must
 * change together.
 */
package com.syvero.toon.common.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "chat_back_ground".
 */
public class ChatBackGroundDao extends AbstractDao<ChatBackGround, Long> {

    public static final String TABLENAME = "chat_back_ground";

    /**
     * Properties of entity ChatBackGround.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: bindValues binds at ordinal plus one and
         * readEntity reads offset plus ordinal. Id maps to "_id" and is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, String.class, "chatId", false, "CHAT_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property ChatType = new Property(3, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property BackGroundThumbPath = new Property(4, String.class, "backGroundThumbPath", false, "BACK_GROUND_THUMB_PATH");
        public final static Property BackGroundPath = new Property(5, String.class, "backGroundPath", false, "BACK_GROUND_PATH");
        public final static Property UseStatus = new Property(6, Integer.class, "useStatus", false, "USE_STATUS");
        public final static Property UseType = new Property(7, Integer.class, "useType", false, "USE_TYPE");
    }


    public ChatBackGroundDao(DaoConfig config) {
        super(config);
    }

    public ChatBackGroundDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves it
        // unbound.
        String createTableSQL = "CREATE TABLE " + constraint + "\"chat_back_ground\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAT_ID\" TEXT," + // 1: chatId
                "\"MY_FEED_ID\" TEXT," + // 2: myFeedId
                "\"CHAT_TYPE\" INTEGER," + // 3: chatType
                "\"BACK_GROUND_THUMB_PATH\" TEXT," + // 4: backGroundThumbPath
                "\"BACK_GROUND_PATH\" TEXT," + // 5: backGroundPath
                "\"USE_STATUS\" INTEGER," + // 6: useStatus
                "\"USE_TYPE\" INTEGER);"; // 7: useType
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), createTableSQL);
        } else {
            db.execSQL(createTableSQL);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_back_ground\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBackGround entity) {
        // Clearing first matters because greenDAO reuses statements: a null field leaves its
        // parameter unbound, which SQLite reads as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so an insert lets SQLite assign the key.
            stmt.bindLong(1, id);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }

        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }

        Integer chatType = entity.getChatType();
        if (chatType != null) {
            // Integer fields are bound with bindLong; for example chatType 2 becomes parameter 4
            // holding 2L.
            stmt.bindLong(4, chatType);
        }

        String backGroundThumbPath = entity.getBackGroundThumbPath();
        if (backGroundThumbPath != null) {
            stmt.bindString(5, backGroundThumbPath);
        }

        String backGroundPath = entity.getBackGroundPath();
        if (backGroundPath != null) {
            stmt.bindString(6, backGroundPath);
        }

        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(7, useStatus);
        }

        Integer useType = entity.getUseType();
        if (useType != null) {
            stmt.bindLong(8, useType);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBackGround entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // the two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }

        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }

        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(4, chatType);
        }

        String backGroundThumbPath = entity.getBackGroundThumbPath();
        if (backGroundThumbPath != null) {
            stmt.bindString(5, backGroundThumbPath);
        }

        String backGroundPath = entity.getBackGroundPath();
        if (backGroundPath != null) {
            stmt.bindString(6, backGroundPath);
        }

        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(7, useStatus);
        }

        Integer useType = entity.getUseType();
        if (useType != null) {
            stmt.bindLong(8, useType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatBackGround readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3, id is read from
        // column 3 and useType from column 10. Each NULL column becomes a null field, not 0 or an
        // empty string.
        ChatBackGround entity = new ChatBackGround( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myFeedId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chatType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backGroundThumbPath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backGroundPath
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // useStatus
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // useType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatBackGround entity, int offset) {
        // Overwrites every field of an existing object in place, using the same positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBackGroundThumbPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackGroundPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUseStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUseType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatBackGround entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the row id is the key, so it is stored straight into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatBackGround entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatBackGround entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }

}
