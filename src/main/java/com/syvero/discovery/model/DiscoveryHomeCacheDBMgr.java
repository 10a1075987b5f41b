/*
 * Caches discovery home data in the discovery_home_cache table of an SQLCipher database reached
 * through BaseDao, one row per type holding a data string and an update time. addOrUpdateData
 * writes a whole map in one transaction, updating each type's row and inserting when none changed.
 * getData(type), getData() and getUpdateTime read back one value, all rows, or a stored time.
 * Errors are logged and swallowed, so callers get "", a partial map or null rather than an
 * exception.
 */
package com.syvero.discovery.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

@NBSInstrumented
public class DiscoveryHomeCacheDBMgr extends BaseDao {
    private static final String TAG = "database";
    private static final String DISCOVERY_HOME_CACHE = "discovery_home_cache";
    private static volatile DiscoveryHomeCacheDBMgr mInstance;


    /**
     * Creates the instance lazily without a lock, and calls connectionToonDB on every call, not
     * just the first, before returning it.
     */
    public static DiscoveryHomeCacheDBMgr getInstance() {
        if (mInstance == null) {
            mInstance = new DiscoveryHomeCacheDBMgr();
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    public void addOrUpdateData(Map<String, String> map, String updateTime) {
        // Locks on the shared AbstractDao class object, so this write is serialized with any other
        // code locking that object.
        synchronized (AbstractDao.class) {
            if (map == null) return;
            SQLiteDatabase db = getDatabase(DiscoveryHomeCacheDao.class);
            db.beginTransaction();
            try {
                String sql = DBUtils.buildInsertSql(DISCOVERY_HOME_CACHE,
                        DiscoveryHomeCacheDao.Properties.Type.columnName,
                        DiscoveryHomeCacheDao.Properties.Data.columnName,
                        DiscoveryHomeCacheDao.Properties.UpdateTime.columnName).toString();
                for (String key : map.keySet()) {
                    // Entries whose value is the text "null" are skipped, leaving any older row
                    // for that type untouched; a Java null value is not skipped and is still
                    // written.
                    if(!TextUtils.equals("null",map.get(key)))
                    if (updateData(db, key, map.get(key), updateTime) <= 0) {
                        insertData(db, sql, key, map.get(key), updateTime);
                    }
                }
                // Reached unless something outside the two helpers throws, since both catch their
                // own errors; otherwise endTransaction rolls back every row written in this call.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e(TAG, "addOrUpdateDiscoveryHomeCacheData is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Nulls are bound as "" because bindString does not accept null; a failure is only logged, so
     * the loop moves on to the next key.
     */
    private void insertData(SQLiteDatabase db, String sql, String type, String data, String updateTime) {
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, type == null ? "" : type);
            statement.bindString(2, data == null ? "" : data);
            statement.bindString(3, updateTime == null ? "" : updateTime);
            statement.executeInsert();
            statement.close();
        } catch (Exception e) {
            ToonLog.log_e(TAG, "insertDiscoveryHomeCacheData is filed:" + e);
        }
    }

    private int updateData(SQLiteDatabase db, String type, String data, String updateTime) {
        int num = -1;
        String where = DiscoveryHomeCacheDao.Properties.Type.columnName + " = ?";
        if (db == null) {
            db = getDatabase(DiscoveryHomeCacheDao.class);
        }
        ContentValues values = new ContentValues();
        values.put(DiscoveryHomeCacheDao.Properties.Data.columnName, data);
        values.put(DiscoveryHomeCacheDao.Properties.UpdateTime.columnName, updateTime);
        try {
            if (values.size() > 0) {
                String[] whereStr = {type};
                num = db.update(DISCOVERY_HOME_CACHE, values, where, whereStr);
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "updateDiscoveryHomeCacheData is failed:" + e.getMessage());
        }
        return num;
    }

    /**
     * Returns the data of the first matching row, or "" when there is none or the query fails; for
     * an empty or null type no WHERE clause is added, so the first row of the whole table comes
     * back.
     */
    public String getData(String discoveryType) {
        String data = "";
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ").append(DiscoveryHomeCacheDao.Properties.Data.columnName).append(" FROM ").append(DISCOVERY_HOME_CACHE);
        if (!TextUtils.isEmpty(discoveryType) || !TextUtils.isEmpty(discoveryType)) {
            sql.append(" WHERE ");
            if (!TextUtils.isEmpty(discoveryType))
                sql.append(DiscoveryHomeCacheDao.Properties.Type.columnName).append(" = ? ");
        }
        try {
            cursor = getDatabase(DiscoveryHomeCacheDao.class).rawQuery(sql.toString(),
                    TextUtils.isEmpty(discoveryType) ? null : new String[]{discoveryType});
            if (cursor == null) return data;
            if (cursor.moveToNext()) {
                data = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getData is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Maps type to data for every row; a duplicate type keeps the later row's data, and the result
     * is null if the query cannot run.
     */
    public Map<String, String> getData() {
        Map<String,String> map = null;
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append(DISCOVERY_HOME_CACHE);
        Cursor cursor = null;
        try {
            cursor = getDatabase(DiscoveryHomeCacheDao.class).rawQuery(sql.toString(), null);
            if (cursor == null) return map;
            map = new HashMap<>();
            while (cursor.moveToNext()) {
                // Reads positions 1 and 2 of SELECT *, taken as type and data, so the table's
                // column order must keep them there.
                map.put(cursor.getString(1), cursor.getString(2));
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getData is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Returns the update time of the first row with a non-null type, or "". Rows from one
     * addOrUpdateData call share a time, but rows kept from earlier calls may hold older ones, and
     * with no ORDER BY SQLite decides which row comes first.
     */
    public String getUpdateTime() {
        String data = "";
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ").append(DiscoveryHomeCacheDao.Properties.UpdateTime.columnName)
                .append(" FROM ").append(DISCOVERY_HOME_CACHE);
        sql.append(" WHERE ").append(DiscoveryHomeCacheDao.Properties.Type.columnName).append(" is not null");
        try {
            cursor = getDatabase(DiscoveryHomeCacheDao.class).rawQuery(sql.toString(), null);
            if (cursor == null) return data;
            if (cursor.moveToNext()) {
                data = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getUpdateTime is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

}
