package com.syvero.toon.message.utils.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

@NBSInstrumented
public class MessageDBMigrationHelper {

    private static final String TAG = MessageDBMigrationHelper.class.getSimpleName();

    private static volatile MessageDBMigrationHelper instance = null;

    private MessageDBMigrationHelper() {
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first callers still get one
     * instance.
     */
    public static MessageDBMigrationHelper getInstance() {
        if (instance == null) {
            synchronized (MessageDBMigrationHelper.class) {
                if (instance == null) {
                    instance = new MessageDBMigrationHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Columns marked UNINDEXED are stored and returned but never matched by full-text queries, so
     * only BODY in messages and BODY1 to BODY3 in group_info are searchable. The tokenizer wcicu
     * with argument zh_CN must be registered in this SQLite build or the create fails. With
     * ifNotExists false, an existing table makes the statement throw.
     */
    public void createTables(boolean ifNotExists, SQLiteDatabase db) {
        // For example, true gives CREATE VIRTUAL TABLE IF NOT EXISTS messages USING fts5(...).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String querySql = "CREATE VIRTUAL TABLE " + constraint +
                "messages USING fts5(MSG_ID UNINDEXED," +
                "SEQ_ID UNINDEXED," +
                "TALKER_FEED_ID UNINDEXED," +
                "MY_FEED_ID UNINDEXED," +
                "TYPE UNINDEXED," +
                "BODY,tokenize = 'wcicu zh_CN')";
        // The cast through Object lets the org.sqlite handle be tested against the Android class;
        // the same branch decides every statement in this class.
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(querySql);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, querySql);
        }
        querySql = "CREATE VIRTUAL TABLE " + constraint +
                "group_info USING fts5(ARG_ID UNINDEXED," +
                "FEED_ID UNINDEXED," +
                "TYPE UNINDEXED," +
                "BODY1," +
                "BODY2," +
                "BODY3," +
                "BODY4 UNINDEXED,tokenize = 'wcicu zh_CN')";
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(querySql);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, querySql);
        }
    }

    /**
     * With no names and isSpecify false, every table getTables returns is dropped; with no names
     * and isSpecify true, it only logs and returns, so a specified drop never falls back to
     * dropping everything.
     */
    public void dropTables(boolean isSpecify, SQLiteDatabase db, String... tableNames) {
        try {
            if (tableNames == null || tableNames.length == 0) {
                if (isSpecify) {
                    IMLog.log_i(TAG, "specify drop tables is not allow null;");
                    return;
                }
                // getTables has already dropped any _TEMP tables and left out sqlite_sequence and
                // android_metadata, so neither group reaches this loop.
                tableNames = getTables(db).toArray(new String[0]);
            }
            for (String tableName : tableNames) {
                // Names are put into SQL unquoted; IF EXISTS skips tables already removed, such as
                // FTS5 shadow tables dropped with their virtual table. Other errors stop the
                // remaining drops via the catch below.
                String dropTable = "drop table if exists " + tableName.trim();
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(dropTable);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, dropTable);
                }
            }
        } catch (Exception e) {
            // Any failure, including one from getTables, is logged and swallowed; the caller gets
            // no signal, and tables dropped before the failure stay dropped.
            IMLog.log_i(TAG, "dropTables is failed:" + e.getMessage());
        }
    }


    public void migrate(boolean isSpecify, SQLiteDatabase db, String... tableNames) {
    }

    private void saveCacheTables(boolean isSpecify, SQLiteDatabase db, String... tableNames) {
    }

    private void restoreTables(boolean isSpecify, SQLiteDatabase db, String... tableNames) {
    }

    protected List<Migrate> getMigrates(SQLiteDatabase db, String tableName) throws Exception {
        List<Migrate> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            String querySql = "PRAGMA table_info(" + tableName + ")";
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                cursor = db.rawQuery(querySql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        (android.database.sqlite.SQLiteDatabase) (Object) db, querySql, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Migrate migrate = new Migrate();
                    migrate.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    migrate.setName(cursor.getString(cursor.getColumnIndex("name")));
                    migrate.setType(cursor.getString(cursor.getColumnIndex("type")));
                    migrate.setDflt_value(cursor.getString(cursor.getColumnIndex("dflt_value")));
                    migrate.setNotnull(cursor.getString(cursor.getColumnIndex("notnull")));
                    migrate.setPk(cursor.getString(cursor.getColumnIndex("pk")));
                    columns.add(migrate);
                }
            }
        } catch (Exception e) {
            // Errors are logged and rethrown; the finally block closes the cursor either way.
            IMLog.log_e("database", e + "Could not get Table structure");
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columns;
    }

    private List<String> getColumns(SQLiteDatabase db, String tableName) throws Exception {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // limit 1 still gives the cursor's column names when the table has no rows, without
            // reading the whole table.
            String querySql = "SELECT * FROM " + tableName + " limit 1";
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                cursor = db.rawQuery(querySql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        (android.database.sqlite.SQLiteDatabase) (Object) db, querySql, null);
            }
            if (cursor != null) {
                // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
                columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            IMLog.log_e("database", e + "Could not getColumns");
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columns;
    }

    /**
     * Lists tables from sqlite_master sorted by name; FTS5 virtual tables and their shadow tables
     * also have type table there, so both are returned.
     */
    private List<String> getTables(SQLiteDatabase db) throws Exception {
        List<String> tables = new ArrayList<>();
        Cursor cs = null;
        try {
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                cs = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            } else {
                cs = NBSSQLiteInstrumentation.rawQuery(
                        (android.database.sqlite.SQLiteDatabase) (Object) db, "select name from sqlite_master where type='table' order by name", null);
            }

            if (cs != null && cs.getCount() > 0) {
                int index = cs.getColumnIndex("name");
                while (cs.moveToNext()) {
                    String tableName = cs.getString(index);
                    // These two internal bookkeeping tables are never returned.
                    if (!TextUtils.equals("sqlite_sequence", tableName)
                            && !TextUtils.equals("android_metadata", tableName)) {
                        // The suffix check is case-sensitive, e.g. messages_TEMP is dropped and
                        // left out, while messages_temp is returned.
                        if (tableName.endsWith("_TEMP")) {
                            String drop = "drop table " + tableName;
                            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                                db.execSQL(drop);
                            } else {
                                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, drop);
                            }

                        } else {
                            tables.add(tableName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            IMLog.log_e("database", e + "Could not getTables");
            e.printStackTrace();
            throw e;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return tables;
    }

    /**
     * Returns true only when sqlite_master holds a table of exactly this name; a null or empty
     * name gives false without a query.
     */
    private boolean tableIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }

        Cursor cs = null;
        try {
            // Here the name is bound as a parameter, so any string is matched literally.
            String sql = "select count(*) from sqlite_master where type ='table' and name =?";
            String[] args = new String[]{tableName};
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                cs = db.rawQuery(sql, args);
            } else {
                cs = NBSSQLiteInstrumentation.rawQuery(
                        (android.database.sqlite.SQLiteDatabase) (Object) db, sql, args);
            }

            // count(*) always yields one row, and its value is the number of matching tables.
            if (cs.moveToNext()) {
                int count = cs.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // Errors are logged and rethrown, so callers see them rather than a false result.
            IMLog.log_e("database", e + "table Is Exist Exception");
            e.printStackTrace();
            throw e;
        } finally {
            if (null != cs)
                cs.close();
        }
        return result;
    }
}
