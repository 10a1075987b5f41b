/*
 * Stores config-center key/value entries in the control_config table through a shared singleton
 * that reconnects on every getInstance call. Writes arrive as batches in addOrUpdateConfigList,
 * which checks each entry with isGroupExist, may delete it with deleteConfigByConfigKey, and
 * otherwise fills compiled insert or update statements through bindValues, all inside one
 * transaction. Reads build their SELECT from getControlConfigValueSelSql, whose column order makes
 * cursor index 0 the key and index 1 the value. clearData handles either a SQLCipher or a platform
 * SQLiteDatabase from getDatabase.
 */
package com.syvero.configcenter.model;

import android.database.Cursor;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ControlConfig;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

@NBSInstrumented
public class ConfigCenterDBManager extends BaseDao {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ConfigCenterDBManager mInstance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ConfigCenterDBManager() {
    }

    @Override
    public void initAccess() {
    }

    public static ConfigCenterDBManager getInstance() {
        if (mInstance == null) {
            synchronized (ConfigCenterDBManager.class) {
                if (mInstance == null) {
                    mInstance = new ConfigCenterDBManager();
                }
            }
        }
        // Runs on every call, not only on creation, so each caller receives the instance after a
        // fresh connection call.
        mInstance.connectionToonDB();
        return mInstance;
    }

    public void clearData() {
        Object contSqlite = getDatabase(ControlConfigDao.class);
        // Anything that is not a platform SQLiteDatabase is cast to SQLCipher. The platform path
        // goes through NBSSQLiteInstrumentation so the statement is recorded. Either way every row
        // is deleted, whatever its status.
        if (!(contSqlite instanceof android.database.sqlite.SQLiteDatabase)) {
            SQLiteDatabase db = (SQLiteDatabase) contSqlite;
            db.execSQL("delete from control_config");
            return;
        }
        android.database.sqlite.SQLiteDatabase db2 = (android.database.sqlite.SQLiteDatabase) contSqlite;
        NBSSQLiteInstrumentation.execSQL(db2, "delete from control_config");
    }

    /**
     * Status "1" means keep. An existing key with "1" is updated, an existing key with any other
     * status is deleted, a new key with "1" is inserted, and a new key with another status is
     * ignored. Example: (a, "1") with a stored and (b, "0") with b absent gives a updated and b
     * skipped.
     */
    public void addOrUpdateConfigList(List<ControlConfig> relationList) {
        // Locking on AbstractDao.class serializes batches against any other code locking that
        // class.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ControlConfigDao.class);
            db.beginTransaction();
            SQLiteStatement insStat = null;
            SQLiteStatement updStat = null;
            try {
                // The insert columns (value, status, ext, key) and the update's SET value, status,
                // ext WHERE key share one parameter order, so bindValues fills both statements
                // through positions 1 to 4.
                String insertGroupSql = DBUtils.buildInsertSql("control_config", ControlConfigDao.Properties.ConfigValue.columnName, ControlConfigDao.Properties.Status.columnName, ControlConfigDao.Properties.Ext.columnName, ControlConfigDao.Properties.ConfigKey.columnName).toString();
                String updateGroupSql = DBUtils.buildUpdateSql("control_config", new String[]{ControlConfigDao.Properties.ConfigKey.columnName}, ControlConfigDao.Properties.ConfigValue.columnName, ControlConfigDao.Properties.Status.columnName, ControlConfigDao.Properties.Ext.columnName).toString();
                insStat = db.compileStatement(insertGroupSql);
                updStat = db.compileStatement(updateGroupSql);
                // A null list throws here, inside the try, so the error is logged and the empty
                // transaction is ended without success.
                int size = relationList.size();
                for (int i = 0; i < size; i++) {
                    ControlConfig group = relationList.get(i);
                    // Each entry costs one SELECT. A null element throws here, and the whole batch
                    // is rolled back.
                    if (isGroupExist(group.getConfigKey())) {
                        if (!"1".equals(group.getStatus())) {
                            // Failures inside this delete are logged and swallowed by
                            // deleteConfigByConfigKey, so they do not abort the batch.
                            deleteConfigByConfigKey(group.getConfigKey());
                        } else {
                            bindValues(updStat, group).executeUpdateDelete();
                        }
                    } else if ("1".equals(group.getStatus())) {
                        bindValues(insStat, group).executeInsert();
                    }
                }
                // Reached only when no entry threw. Otherwise endTransaction below rolls back
                // every change from this batch, deletes included.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "config addOrUpdateConfigList is filed:" + e);
            } finally {
                if (insStat != null) {
                    insStat.close();
                }
                if (updStat != null) {
                    updStat.close();
                }
                // Both statements are closed before the transaction ends, and this runs on success
                // and on failure alike.
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes every row whose config key equals groupId, bound as parameter 1 of the statement
     * from buildDeleteSql. The affected row count is logged, and any exception is logged and
     * swallowed, so callers never see a failure.
     */
    public void deleteConfigByConfigKey(String groupId) {
        String deleteGroupSql = DBUtils.buildDeleteSql("control_config", ControlConfigDao.Properties.ConfigKey.columnName).toString();
        try {
            SQLiteStatement delStat = getDatabase(ControlConfigDao.class).compileStatement(deleteGroupSql);
            if (delStat != null) {
                delStat.bindString(1, groupId);
                int affect = delStat.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + affect);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague group is filed:" + e);
        }
    }

    /**
     * True when at least one row has this key. A null groupId becomes the text "null" through
     * String.valueOf, so the query looks for that literal key. A null cursor, or an error while
     * reading it, gives false, and the cursor is always closed.
     */
    public boolean isGroupExist(String groupId) {
        // single quotes are doubled so the key stays inside the SQL literal
        String where = " where " + ControlConfigDao.Properties.ConfigKey.columnName + "='" + String.valueOf(groupId).replace("'", "''") + "'";
        String selectGroupSql = DBUtils.buildSelectSql("control_config", where, ControlConfigDao.Properties.ConfigKey.columnName).toString();
        Cursor cs = getDatabase(ControlConfigDao.class).rawQuery(selectGroupSql, null);
        if (cs == null) {
            return false;
        }
        try {
            return cs.moveToFirst();
        } catch (Exception e) {
            ToonLog.log_e("database", "Colleague isGroupExist is failed " + e);
            return false;
        } finally {
            cs.close();
        }
    }

    /**
     * Maps key to value for rows with status '1'. The result is an empty map when none match, and
     * null when the cursor is null or the query fails. If a key repeats, the last row read wins.
     */
    public Map<String, String> getAllControlConfigValue() {
        StringBuilder sql = getControlConfigValueSelSql();
        sql.append(" where ");
        sql.append("control_config").append(".").append(ControlConfigDao.Properties.Status.columnName).append(" = '").append("1'");
        Cursor cs = null;
        try {
            // The inner try handles errors; the outer finally closes the cursor even after the
            // returns in the body and catch.
            try {
                cs = getDatabase(ControlConfigDao.class).rawQuery(sql.toString(), null);
                if (cs == null) {
                    return null;
                }
                Map<String, String> configCenterMap = new HashMap<>();
                while (cs.moveToNext()) {
                    String configKey = cs.getString(0);
                    String configValue = cs.getString(1);
                    configCenterMap.put(configKey, configValue);
                }
                return configCenterMap;
            } catch (Exception e) {
                ToonLog.log_e("database", "getColleaguesByFeedId is failed " + e.getMessage());
                return null;
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * Returns key/value beans for the listed keys, whatever their status. A null or empty list
     * returns null without any query, the same value as on error. No matches give an empty list.
     */
    public List<ConfigCenterBean> getControlConfigValue(List<String> configKeyList) {
        StringBuilder sql = getControlConfigValueSelSql();
        sql.append(" where ");
        List<ConfigCenterBean> configCenterVos = null;
        if (configKeyList != null && configKeyList.size() > 0) {
            // The keys are joined by buildStringWithStrArray into the contents of the IN list.
            String selectStr = DBUtils.buildStringWithStrArray(configKeyList.toArray(new String[configKeyList.size()]));
            sql.append("control_config").append(".").append(ControlConfigDao.Properties.ConfigKey.columnName).append(" in (").append(selectStr).append(")");
            Cursor cs = null;
            try {
                try {
                    cs = getDatabase(ControlConfigDao.class).rawQuery(sql.toString(), null);
                    if (cs != null) {
                        configCenterVos = new ArrayList<>();
                        while (cs.moveToNext()) {
                            ConfigCenterBean configCenterBean = new ConfigCenterBean();
                            configCenterBean.setKey(cs.getString(0));
                            configCenterBean.setValue(cs.getString(1));
                            configCenterVos.add(configCenterBean);
                        }
                    }
                } catch (Exception e) {
                    ToonLog.log_e("database", "getColleaguesByFeedId is failed " + e.getMessage());
                    configCenterVos = null;
                }
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        return configCenterVos;
    }

    /**
     * Fills value, status, ext and key into parameters 1 to 4. clearBindings runs first so that a
     * null status, ext or key leaves its parameter unbound (SQL NULL) rather than keeping the
     * previous entry's value. A null value is bound as an empty string, and a null statement or
     * group returns null.
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, ControlConfig group) {
        if (statement == null || group == null) {
            return null;
        }
        statement.clearBindings();
        statement.bindString(1, group.getConfigValue() == null ? "" : group.getConfigValue());
        if (group.getStatus() != null) {
            statement.bindString(2, group.getStatus());
        }
        if (group.getExt() != null) {
            statement.bindString(3, group.getExt());
        }
        if (group.getConfigKey() != null) {
            statement.bindString(4, group.getConfigKey());
        }
        return statement;
    }

    /**
     * The column order key, value, status, ext is what the readers rely on when they read index 0
     * and 1.
     */
    private StringBuilder getControlConfigValueSelSql() {
        String tableName = "control_config";
        return new StringBuilder("SELECT ").append(ControlConfigDao.Properties.ConfigKey.columnName).append(",").append(ControlConfigDao.Properties.ConfigValue.columnName).append(",").append(ControlConfigDao.Properties.Status.columnName).append(",").append(ControlConfigDao.Properties.Ext.columnName).append(" from ").append(tableName);
    }

    /**
     * Appends each column through DBUtils.buildColumn for tableName, each followed by a comma, so
     * the result ends in a comma the caller must handle. A null or empty array leaves sb
     * unchanged.
     */
    public static StringBuilder getSelectSqls(StringBuilder sb, String tableName, String... columnName) {
        if (columnName != null && columnName.length != 0) {
            for (String tempStr : columnName) {
                DBUtils.buildColumn(sb, tableName, tempStr).append(",");
            }
        }
        return sb;
    }

    /**
     * Same as getSelectSqls, with the table fixed to control_config.
     */
    public static StringBuilder getSelectSql(StringBuilder sb, String... columnName) {
        if (columnName != null && columnName.length != 0) {
            for (String tempStr : columnName) {
                DBUtils.buildColumn(sb, "control_config", tempStr).append(",");
            }
        }
        return sb;
    }
}
