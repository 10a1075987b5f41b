/*
 * Keeps a table of recently used emoji in a SQLCipher database, using greenDAO column names and a
 * lazily created singleton. Every write is an upsert. isExistCommonEmoji looks up the emoji id,
 * then updateCommonEmoji refreshes only the last-use time, or addCommonEmoji inserts a full row
 * whose values bindValues binds in the same column order that cursor2Bean reads back. The batch
 * form wraps that loop in one transaction under a lock on the AbstractDao class and reuses
 * prebuilt SQL. The single-item form lets each helper fetch the database and build its own SQL.
 * getCommonEmojis returns at most 21 rows, newest use first.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.CommonDefaultEmojiDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.itembean.ItemEmoji;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class CommonDefaultEmojiDBMgr extends BaseDao {

    private static CommonDefaultEmojiDBMgr mInstance;

    /**
     * Creates the instance once with double-checked locking, but calls connectionToonDB outside
     * the lock on every call, so it also runs each time an existing instance is returned.
     */
    public static CommonDefaultEmojiDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (CommonDefaultEmojiDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new CommonDefaultEmojiDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * 批量增加或替换
     *
     */
    public void addOrUpdateCommonEmoji(List<ItemEmoji> items) {
        // A null or empty list returns before any lock, SQL building or transaction.
        if (items == null || items.size() == 0) {
            return;
        }
        // Holds the lock on the AbstractDao class object for the whole batch, so other code
        // synchronized on that same class cannot interleave its statements with this transaction.
        synchronized (AbstractDao.class) {
            int count = items.size();
            SQLiteDatabase db = this.getDatabase(CommonDefaultEmojiDao.class);
            // This column order must match the bind order in bindValues (tag pack id first,
            // last-use time eighth) and the read order in cursor2Bean.
            String insert_sql = DBUtils.buildInsertSql(
                    "common_default_emoji",
                    CommonDefaultEmojiDao.Properties.Tag_pack_id.columnName,
                    CommonDefaultEmojiDao.Properties.Emoji_id.columnName,
                    CommonDefaultEmojiDao.Properties.Emoji_file_name.columnName,
                    CommonDefaultEmojiDao.Properties.Emoji_gif.columnName,
                    CommonDefaultEmojiDao.Properties.Emoji_gif_id.columnName,
                    CommonDefaultEmojiDao.Properties.Emoji_desc.columnName,
                    CommonDefaultEmojiDao.Properties.Emoji_pack_id.columnName,
                    CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
            // updateCommonEmoji binds placeholder 1 to the last-use time and placeholder 2 to the
            // emoji id for this statement.
            String update_sql = DBUtils.buildUpdateSql("common_default_emoji",
                    new String[] {CommonDefaultEmojiDao.Properties.Emoji_id.columnName}, CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
            // Rows commit together. addCommonEmoji and updateCommonEmoji catch their own errors,
            // so a failed row does not stop the loop, but an exception escaping the loop skips
            // setTransactionSuccessful and endTransaction rolls back every row written so far. One
            // such exception is Long.parseLong on a non-numeric last-use time.
            db.beginTransaction();
            try {
                ItemEmoji item = null;
                for (int i = 0; i < count; i++) {
                    item = items.get(i);
                    // Null entries are skipped and the rest of the batch continues.
                    if (item == null) {
                        continue;
                    }
                    // An existing id only gets its last-use time refreshed, and the other stored
                    // columns keep their old values. An empty time string is written as 0.
                    if (isExistCommonEmoji(item.getEmojiId())) {
                        updateCommonEmoji(db, update_sql, item.getEmojiId(),
                                TextUtils.isEmpty(item.getLastUseTime()) ?
                                        0 : Long.parseLong(item.getLastUseTime()));
                    } else {
                        addCommonEmoji(db, insert_sql, item);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addChatMessageList is failed:" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * add 或者update 表情
     *
     */
    public void addOrUpdateCommonEmoji(ItemEmoji comBean) {
        if(null==comBean){
            return;
        }
        if (comBean == null) {
            return;
        }
        // Unlike the batch form, this runs without the class lock or a transaction, and passes
        // null database and SQL so each helper fetches and builds its own.
        if (isExistCommonEmoji(comBean.getEmojiId())) {
            updateCommonEmoji(null, null, comBean.getEmojiId(),
                    TextUtils.isEmpty(comBean.getLastUseTime()) ?
                            0 : Long.parseLong(comBean.getLastUseTime()));
        } else {
            addCommonEmoji(null, null, comBean);
        }
    }


    /**
     *
     * 获取常用表情
     *
     */
    public List<ItemEmoji> getCommonEmojis() {

        // Sorts by last-use time newest first and breaks ties by ascending row id, then caps at 21
        // rows. For example, ids 3, 1, 2 with times 500, 900, 900 come back as ids 1, 2, 3.
        final StringBuilder limit = new StringBuilder();
        limit.append(" ORDER BY ").append(CommonDefaultEmojiDao.Properties.Last_use_time.columnName).append(" DESC, ").
                append(CommonDefaultEmojiDao.Properties.Id.columnName).append(" ASC ").append(" limit (21)");
        Cursor commonCursor = null;
        try {
            commonCursor = this.getDatabase(CommonDefaultEmojiDao.class)
                    .rawQuery(
                            DBUtils.buildSelectSql(
                                    "common_default_emoji",
                                    limit.toString(),
                                    CommonDefaultEmojiDao.Properties.Tag_pack_id.columnName,
                                    CommonDefaultEmojiDao.Properties.Emoji_id.columnName,
                                    CommonDefaultEmojiDao.Properties.Emoji_file_name.columnName,
                                    CommonDefaultEmojiDao.Properties.Emoji_gif.columnName,
                                    CommonDefaultEmojiDao.Properties.Emoji_gif_id.columnName,
                                    CommonDefaultEmojiDao.Properties.Emoji_desc.columnName,
                                    CommonDefaultEmojiDao.Properties.Emoji_pack_id.columnName,
                                    CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString(),
                            null);

            // A null cursor or any exception yields null, while a query with no rows yields an
            // empty list, so callers must handle both.
            if (commonCursor == null) {
                return null;
            }
            List<ItemEmoji> lists = new ArrayList<>();
            while (commonCursor.moveToNext()) {
                // cursor2Bean reads by column position, which works because the select lists the
                // columns in the same order as the insert.
                ItemEmoji comBean = cursor2Bean(commonCursor);
                lists.add(comBean);
            }
            return lists;

        } catch (Exception e) {
            ToonLog.log_e("database", " getCommonEmojis is failed:" + e);
            return null;
        } finally {
            if (commonCursor != null) {
                commonCursor.close();
            }
        }
    }

    /**
     * 增加一个用户输入的常用表情
     *
     */
    public long addCommonEmoji(SQLiteDatabase db, String insertSql, ItemEmoji bean) {

        // Returns the new row id from executeInsert, or -1 when the bean is null or any step
        // throws. Exceptions are caught here, so one failed insert inside a batch does not abort
        // the others.
        long shortNumsId = -1;
        if (null == bean) return shortNumsId;
        SQLiteStatement statement = null;
        try {
            // A null database or empty SQL makes the method fetch and build its own, which is how
            // the single-item upsert calls it.
            if (null == db)
                db = this.getDatabase(CommonDefaultEmojiDao.class);
            if (TextUtils.isEmpty(insertSql)) {
                insertSql = DBUtils.buildInsertSql(
                        "common_default_emoji",
                        CommonDefaultEmojiDao.Properties.Tag_pack_id.columnName,
                        CommonDefaultEmojiDao.Properties.Emoji_id.columnName,
                        CommonDefaultEmojiDao.Properties.Emoji_file_name.columnName,
                        CommonDefaultEmojiDao.Properties.Emoji_gif.columnName,
                        CommonDefaultEmojiDao.Properties.Emoji_gif_id.columnName,
                        CommonDefaultEmojiDao.Properties.Emoji_desc.columnName,
                        CommonDefaultEmojiDao.Properties.Emoji_pack_id.columnName,
                        CommonDefaultEmojiDao.Properties.Last_use_time.columnName)
                        .toString();
            }
            statement = db.compileStatement(insertSql);
            SQLiteStatement s = bindValues(statement, bean);
            shortNumsId = s.executeInsert();

        } catch (Exception e) {
            ToonLog.log_e("database", "addCommonEmoji is failed:" + e.getMessage());
            return -1;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return shortNumsId;
    }

    public long updateCommonEmoji(SQLiteDatabase db, String updateSql, String emojiId, long last_used_time) {
        // Returns -1 for an empty id and 0 if the update throws. Otherwise it returns the count
        // from executeUpdateDelete, which is 0 when no row has that emoji id.
        if (TextUtils.isEmpty(emojiId))
            return -1;
        long shortNumsId;
        SQLiteStatement statement = null;
        try {
            if (TextUtils.isEmpty(updateSql)) {
                updateSql = DBUtils.buildUpdateSql("common_default_emoji",
                        new String[]{CommonDefaultEmojiDao.Properties.Emoji_id.columnName}, CommonDefaultEmojiDao.Properties.Last_use_time.columnName)
                        .toString();
            }
            if (null == db)
                db = this.getDatabase(CommonDefaultEmojiDao.class);

            statement = db.compileStatement(updateSql);
            // Binds the last-use time to placeholder 1 and the emoji id to placeholder 2.
            statement.bindLong(1, last_used_time);
            statement.bindString(2, emojiId);
            shortNumsId = statement.executeUpdateDelete();

        } catch (Exception e) {
            ToonLog.log_e("database", "updateCommonEmoji is failed:" + e.getMessage());
            return 0;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return shortNumsId;
    }

    /**
     *
     * 查询当前用户输入的emo是否存在
     */
    public boolean isExistCommonEmoji(String emojiId) {
        // Returns false for an empty id and also when the query throws, so a failed lookup sends
        // the upsert into the insert branch.
        if (!TextUtils.isEmpty(emojiId)) {
            Cursor emoCursor = null;
            try {
                final StringBuilder selection = new StringBuilder();
                selection.append(" where ").append(CommonDefaultEmojiDao.Properties.Emoji_id.columnName)
                        .append(" = ?");
                emoCursor = this.getDatabase(CommonDefaultEmojiDao.class)
                        .rawQuery(DBUtils.buildSelectSql("common_default_emoji", selection.toString(),
                                CommonDefaultEmojiDao.Properties.Id.columnName).toString(), new String[]{emojiId});
                // Only the row count matters; the selected id column is never read.
                return emoCursor != null && emoCursor.getCount() > 0 ? true
                        : false;
            } catch (Exception e) {
                ToonLog.log_e("database", "isExistCommonEmoji is failed:" + e);
            } finally {
                if (emoCursor != null) {
                    emoCursor.close();
                }
            }
        }

        return false;
    }
    /**
     * 替换数据
     *
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, ItemEmoji bean) {

        if (stmt == null || bean == null)
            return null;
        // Clears earlier bindings so a reused statement does not keep values from a previous bean.
        stmt.clearBindings();

        int index = 1;
        // Tag pack id and emoji id are bound as given, while the remaining text columns turn null
        // into an empty string.
        stmt.bindString(index++, bean.getTagPackId());
        stmt.bindString(index++, bean.getEmojiId());

        String file_name = bean.getEmojiFileName() == null ? "" : bean.getEmojiFileName();
        stmt.bindString(index++, file_name);

       String emoji_gif = bean.getEmojiGif() == null ? "" : bean.getEmojiGif();
        stmt.bindString(index++, emoji_gif);

        String emoji_gif_id = bean.getEmojiGifId() == null ? "" : bean.getEmojiGifId();
        stmt.bindString(index++, emoji_gif_id);

        String desc = bean.getEmojiDesc() == null ? "" : bean.getEmojiDesc();
        stmt.bindString(index++, desc);

        String emoji_pack_id = bean.getEmojiPackId() == null ? "" : bean.getEmojiPackId();
        stmt.bindString(index++, emoji_pack_id);
        // A null last-use time is stored as 0. A non-numeric string, including an empty one, makes
        // parseLong throw, which addCommonEmoji catches and reports as -1.
        if (bean.getLastUseTime() == null) {
            stmt.bindLong(index, 0);
        } else {
            stmt.bindLong(index, Long.parseLong(bean.getLastUseTime()));
        }
        return stmt;
    }

    /**
     * 转换bean
     *
     */
    public ItemEmoji cursor2Bean(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        ItemEmoji bean = new ItemEmoji();
        // Offsets 0 to 7 follow the select column order. The last-use time is read as a long and
        // turned into its decimal string, so a stored 0 reads back as "0".
        int offset = 0;
        bean.setTagPackId(cursor.getString(offset++));
        bean.setEmojiId(cursor.getString(offset++));
        bean.setEmojiFileName(cursor.getString(offset++));
        bean.setEmojiGif(cursor.getString(offset++));
        bean.setEmojiGifId(cursor.getString(offset++));
        bean.setEmojiDesc(cursor.getString(offset++));
        bean.setEmojiPackId(cursor.getString(offset++));
        bean.setLastUseTime(String.valueOf(cursor.getLong(offset)));
        return bean;
    }

}
