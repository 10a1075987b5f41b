/*
 * Maps MessageFileInfo objects to the seven-column message_file_info table for greenDAO's
 * AbstractDao. Column order is fixed by the Properties ordinals 0 to 6 and must agree in
 * createTable, in both bindValues overloads (parameter index is ordinal plus 1) and in both
 * readEntity methods (cursor column is offset plus ordinal). The base class binds values before
 * writes, calls updateKeyAfterInsert to record the new rowid, and uses readKey and readEntity when
 * loading. Adding a column therefore means changing every one of these places together.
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
 * DAO for table "message_file_info".
 */
public class MessageFileInfoDao extends AbstractDao<MessageFileInfo, Long> {

    public static final String TABLENAME = "message_file_info";

    /**
     * Properties of entity MessageFileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; only Id is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property MimeType = new Property(3, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Size = new Property(4, Long.class, "size", false, "SIZE");
        public final static Property Progress = new Property(5, Long.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
    }

    public MessageFileInfoDao(DaoConfig config) {
        super(config);
    }

    public MessageFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; the other columns are plain TEXT or INTEGER, so any of them may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"message_file_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"LOCAL_PATH\" TEXT," + // 2: localPath
                "\"MIME_TYPE\" TEXT," + // 3: mimeType
                "\"SIZE\" INTEGER," + // 4: size
                "\"PROGRESS\" INTEGER," + // 5: progress
                "\"STATUS\" INTEGER);"); // 6: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_file_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageFileInfo entity) {
        // The statement is reused, so old values are cleared first; any field left null below is
        // then sent as NULL rather than as a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid for the INTEGER PRIMARY
        // KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            // Ordinal 1 (title) binds at parameter 2, since statement parameters count from 1.
            stmt.bindString(2, title);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }

        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(6, progress);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageFileInfo entity) {
        // Same bindings and indexes as the DatabaseStatement overload, for Android's
        // SQLiteStatement; keep the two in step when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }

        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(6, progress);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, e.g. at offset 3 the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageFileInfo readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus the field's ordinal, so with offset 0 the title
        // comes from column 1 and the status from column 6; isNull keeps NULL columns as null
        // fields.
        MessageFileInfo entity = new MessageFileInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mimeType
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // size
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // progress
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageFileInfo entity, int offset) {
        // Overwrites every field of the given object, setting fields to null where the row holds
        // NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMimeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setProgress(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageFileInfo entity, long rowId) {
        // The rowid returned by the insert is the _id value, so it becomes the entity's key for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageFileInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageFileInfo entity) {
        // False before the first insert unless the caller has set an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because every field has a setter, so the entity can be changed in place, as the
        // three-argument readEntity and updateKeyAfterInsert do.
        return true;
    }

}
