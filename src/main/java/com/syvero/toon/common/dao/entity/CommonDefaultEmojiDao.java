/*
 * Persists CommonDefaultEmoji objects in the nine-column common_default_emoji table through
 * greenDAO's AbstractDao. Every field has one fixed position from 0 to 8. That number is the
 * Properties ordinal, the column order in CREATE TABLE and the cursor index after offset, and the
 * number plus one is the bind index. Run createTable before any use. The base class calls
 * bindValues on writes and readEntity or readKey on loads. It calls updateKeyAfterInsert to store
 * the row id SQLite generated for an entity inserted with a null id.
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
 * DAO for table "common_default_emoji".
 */
public class CommonDefaultEmojiDao extends AbstractDao<CommonDefaultEmoji, Long> {

    /**
     * The same name appears as a literal in createTable and dropTable; all three must stay equal.
     */
    public static final String TABLENAME = "common_default_emoji";

    /**
     * Properties of entity CommonDefaultEmoji.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Ordinals must match the positions read in readEntity, and field names must match the
         * entity's fields exactly, underscores included.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag_pack_id = new Property(1, String.class, "tag_pack_id", false, "TAG_PACK_ID");
        public final static Property Emoji_id = new Property(2, String.class, "emoji_id", false, "EMOJI_ID");
        public final static Property Emoji_file_name = new Property(3, String.class, "emoji_file_name", false, "EMOJI_FILE_NAME");
        public final static Property Emoji_gif = new Property(4, String.class, "emoji_gif", false, "EMOJI_GIF");
        public final static Property Emoji_gif_id = new Property(5, String.class, "emoji_gif_id", false, "EMOJI_GIF_ID");
        public final static Property Emoji_desc = new Property(6, String.class, "emoji_desc", false, "EMOJI_DESC");
        public final static Property Emoji_pack_id = new Property(7, String.class, "emoji_pack_id", false, "EMOJI_PACK_ID");
        /**
         * Last_use_time and Id are the only Long properties and the only INTEGER columns; the
         * other seven are TEXT.
         */
        public final static Property Last_use_time = new Property(8, Long.class, "last_use_time", false, "LAST_USE_TIME");
    }

    public CommonDefaultEmojiDao(DaoConfig config) {
        super(config);
    }

    public CommonDefaultEmojiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS "common_default_emoji", so the call can repeat
        // safely once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, no column is declared NOT NULL or given a default, so any of the eight
        // value fields can be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"common_default_emoji\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TAG_PACK_ID\" TEXT," + // 1: tag_pack_id
                "\"EMOJI_ID\" TEXT," + // 2: emoji_id
                "\"EMOJI_FILE_NAME\" TEXT," + // 3: emoji_file_name
                "\"EMOJI_GIF\" TEXT," + // 4: emoji_gif
                "\"EMOJI_GIF_ID\" TEXT," + // 5: emoji_gif_id
                "\"EMOJI_DESC\" TEXT," + // 6: emoji_desc
                "\"EMOJI_PACK_ID\" TEXT," + // 7: emoji_pack_id
                "\"LAST_USE_TIME\" INTEGER);"); // 8: last_use_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // True adds IF EXISTS; false makes execSQL throw when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_default_emoji\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonDefaultEmoji entity) {
        // The statement may be reused for several entities, so bindings are cleared first. Without
        // that, a field skipped below for being null would carry the previous entity's value
        // instead of NULL.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite assigns the next row id to the INTEGER PRIMARY KEY
        // column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind index is ordinal plus one: tag_pack_id is ordinal 1 and bound at 2, and so on up to
        // last_use_time at 9.
        String tag_pack_id = entity.getTag_pack_id();
        if (tag_pack_id != null) {
            stmt.bindString(2, tag_pack_id);
        }

        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(3, emoji_id);
        }

        String emoji_file_name = entity.getEmoji_file_name();
        if (emoji_file_name != null) {
            stmt.bindString(4, emoji_file_name);
        }

        String emoji_gif = entity.getEmoji_gif();
        if (emoji_gif != null) {
            stmt.bindString(5, emoji_gif);
        }

        String emoji_gif_id = entity.getEmoji_gif_id();
        if (emoji_gif_id != null) {
            stmt.bindString(6, emoji_gif_id);
        }

        String emoji_desc = entity.getEmoji_desc();
        if (emoji_desc != null) {
            stmt.bindString(7, emoji_desc);
        }

        String emoji_pack_id = entity.getEmoji_pack_id();
        if (emoji_pack_id != null) {
            stmt.bindString(8, emoji_pack_id);
        }

        // Bound with bindLong because LAST_USE_TIME is INTEGER; a null value is skipped and stored
        // as NULL.
        Long last_use_time = entity.getLast_use_time();
        if (last_use_time != null) {
            stmt.bindLong(9, last_use_time);
        }
    }

    /**
     * Platform-statement copy of the overload above; both must bind the same nine indices with the
     * same types.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonDefaultEmoji entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tag_pack_id = entity.getTag_pack_id();
        if (tag_pack_id != null) {
            stmt.bindString(2, tag_pack_id);
        }

        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(3, emoji_id);
        }

        String emoji_file_name = entity.getEmoji_file_name();
        if (emoji_file_name != null) {
            stmt.bindString(4, emoji_file_name);
        }

        String emoji_gif = entity.getEmoji_gif();
        if (emoji_gif != null) {
            stmt.bindString(5, emoji_gif);
        }

        String emoji_gif_id = entity.getEmoji_gif_id();
        if (emoji_gif_id != null) {
            stmt.bindString(6, emoji_gif_id);
        }

        String emoji_desc = entity.getEmoji_desc();
        if (emoji_desc != null) {
            stmt.bindString(7, emoji_desc);
        }

        String emoji_pack_id = entity.getEmoji_pack_id();
        if (emoji_pack_id != null) {
            stmt.bindString(8, emoji_pack_id);
        }

        Long last_use_time = entity.getLast_use_time();
        if (last_use_time != null) {
            stmt.bindLong(9, last_use_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonDefaultEmoji readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset. With offset 2, the id comes from cursor index 2,
        // emoji_desc from index 8 and last_use_time from index 10. Each column is tested with
        // isNull, so NULL becomes a Java null instead of 0 or an empty string.
        CommonDefaultEmoji entity = new CommonDefaultEmoji( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag_pack_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // emoji_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emoji_file_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // emoji_gif
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emoji_gif_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // emoji_desc
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // emoji_pack_id
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // last_use_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonDefaultEmoji entity, int offset) {
        // Overwrites all nine fields of an existing instance, nulls included, so nothing of its
        // previous state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag_pack_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmoji_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmoji_file_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmoji_gif(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmoji_gif_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmoji_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmoji_pack_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Uses the same offset arithmetic as the constructor-based readEntity; both must change
        // together if a column is added.
        entity.setLast_use_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonDefaultEmoji entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore the row id, so the value returned by the insert
        // is the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonDefaultEmoji entity) {
        // A null entity returns a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonDefaultEmoji entity) {
        // Dereferences the entity, so it must be non-null; a null id means the entity has not been
        // given a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, and both updateKeyAfterInsert and the in-place readEntity change
        // existing instances, which matches reporting it as updatable.
        return true;
    }

}
