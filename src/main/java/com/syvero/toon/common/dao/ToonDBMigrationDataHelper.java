/*
 * Copies tables from another database file into the current one. migrateData attaches the source
 * under a fixed alias. For each DAO table that exists there, it creates the table locally from
 * getMigrates column descriptions and copies the columns with INSERT ... SELECT. Each statement
 * goes through NBSSQLiteInstrumentation when db is an Android SQLiteDatabase, and to db directly
 * otherwise.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.core.utils.AppContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class ToonDBMigrationDataHelper extends ToonDBMMigrationHelper {

    private static ToonDBMigrationDataHelper instance;

    public static ToonDBMigrationDataHelper getInstance() {
        if (instance == null) {
            instance = new ToonDBMigrationDataHelper();
        }

        return instance;
    }

    /**
     * Resolves dbName through Context.getDatabasePath and returns the path string that goes into
     * ATTACH.
     */
    public String getDatabasePath(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.getPath();
    }

    /**
     * Does nothing when dbAlias is empty. SQLite refuses ATTACH inside a transaction, so an open
     * one is first marked successful and ended, which commits earlier work, and a new one is begun
     * afterwards. Example: ATTACH DATABASE '<path>' AS ToonAlias KEY '<dbKey>';
     */
    public void setDatabaseAlias(Database db, String dbName, String dbAlias, String dbKey) {
        if(!TextUtils.isEmpty(dbAlias)){
            boolean inPreTransaction = false;
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
                inPreTransaction = true;
            }
            String dbPath = getDatabasePath(AppContextUtils.getAppContext(), dbName);
            String sql = new StringBuilder().append("ATTACH DATABASE '").append(dbPath)
                    .append("' AS ").append(dbAlias).append(" KEY '").append(dbKey).append("';").toString();
            // The (Object) cast is needed because SQLiteDatabase does not implement the Database
            // interface, so a direct instanceof would not compile. This same dispatch repeats in
            // each method below.
            if(!((Object) db instanceof SQLiteDatabase)){
                db.execSQL(sql);
            }else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
            }

            if (inPreTransaction) {
                db.beginTransaction();
            }
        }
    }

    public void unsetDatabaseAlias(Database db, String dbName, String dbAlias, String dbKey) {
        if(!TextUtils.isEmpty(dbAlias)){
            boolean inPreTransaction = false;
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
                inPreTransaction = true;
            }
            String sql = new StringBuilder().append("DETACH DATABASE '").append(dbAlias).append("';").toString();
            if(!((Object) db instanceof SQLiteDatabase)){
                db.execSQL(sql);
            }else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
            }

            if (inPreTransaction) {
                db.beginTransaction();
            }
        }
    }

    /**
     * Builds INSERT INTO tableName(cols) SELECT cols FROM srcTableName, taking the column names
     * from the same getMigrates call that createTable uses. With columns a and b: INSERT INTO
     * T(a,b) SELECT a,b FROM ToonAlias.T; each of these columns must exist in the source table.
     */
    public void insertTableData(Database db, String srcTableName, String tableName) throws Exception {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("INSERT INTO ").append(tableName);
        sbSQL.append("(");
        StringBuilder sbPropertie = new StringBuilder();
        int size=getMigrates(db, tableName).size();
        for (int i=0; i<size;i++) {
            Migrate migrate=getMigrates(db, tableName).get(i);
            sbPropertie.append(migrate.getName()).append(",");
        }
        if (size>0) {
            sbPropertie.deleteCharAt(sbPropertie.length() - 1);
        }
        sbSQL.append(sbPropertie);
        sbSQL.append(")");
        sbSQL.append(" SELECT ").append(sbPropertie).append(" FROM ");
        sbSQL.append(srcTableName).append(";");

        String sql=sbSQL.toString();
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
        }

    }

    /**
     * There is no IF EXISTS here, so dropping a missing table raises an SQL error.
     */
    public void dropTable(Database db, String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(tableName).append(";");

        String sql=sb.toString();
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
        }
    }

    /**
     * IF NOT EXISTS keeps an existing table and its rows, so the later insert appends to it.
     * Example: (_id, INTEGER, pk 1), (n, INTEGER, 0) and (s, TEXT, 0) give CREATE TABLE IF NOT
     * EXISTS T (_id INTEGER PRIMARY KEY,n INTEGER DEFAULT 0,s TEXT); the INTEGER match is
     * case-sensitive.
     */
    private void createTable(Database db, String newTableName) throws Exception {
        StringBuilder createTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<>();
        String divider = "";

        createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(newTableName).append(" (");

        int size=getMigrates(db, newTableName).size();
        for (int j=0; j<size;j++) {
            Migrate migrate=getMigrates(db, newTableName).get(j);
            properties.add(migrate.getName());

            String type = migrate.getType();
            createTableStringBuilder.append(divider).append(migrate.getName()).append(" ").append(type);

            boolean tag = TextUtils.equals("1", migrate.getPk());
            if (TextUtils.equals("INTEGER", type) && !tag) {
                createTableStringBuilder.append(" DEFAULT 0");
            }
            if (tag) {
                createTableStringBuilder.append(" PRIMARY KEY");
            }
            divider = ",";
        }
        createTableStringBuilder.append(");");

        String sql=createTableStringBuilder.toString();
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
        }


    }

    /**
     * Returns true when the alias's sqlite_master has a table of that name. An empty name returns
     * false without a query, query errors are logged and rethrown, and the cursor is always
     * closed.
     */
    protected boolean tabIsExist(Database db,String dbAlias, String tabName) throws Exception{
        boolean result = false;
        if(TextUtils.isEmpty(tabName)){
            return result;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) from "+dbAlias+".sqlite_master where type =" +
                    "'table' and name ='"+tabName+"'";
            if(!((Object) db instanceof SQLiteDatabase)){
                cursor = db.rawQuery(sql, null);
            }else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db,sql,null);
            }
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
            Log.e("database", e+"table Is Exist Exception");
            e.printStackTrace();
            throw e;
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Trace with a caller transaction open: attaching commits it and begins another, which is
     * reused and flags inPreTransaction. The copies commit at endTransaction, then detach runs,
     * and a new transaction is begun so the caller still has one to end. Tables missing from the
     * source are skipped.
     */
    public void migrateData(Database db, String srcDBName, String srcDBKey,
                            Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
         String srcAlias = "ToonAlias";
        synchronized (db) {
            setDatabaseAlias(db, srcDBName, srcAlias, srcDBKey);
            boolean inPreTransaction = false;
            try {
                if (db.inTransaction()) {
                    inPreTransaction = true;
                } else {
                    db.beginTransaction();
                }

                for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                    DaoConfig daoConfig = new DaoConfig(db, daoClass);
                    String tableName = daoConfig.tablename;
                     String srcTableName = srcAlias + "." + tableName;
                    if(tabIsExist(db,srcAlias,tableName)){
                        createTable(db, tableName);
                        insertTableData(db, srcTableName, tableName);
                    }
                }

                db.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
                throw e;
            } finally {
                db .endTransaction();
            }
            unsetDatabaseAlias(db, srcDBName, srcAlias, srcDBKey);
            if (inPreTransaction && !db.inTransaction()) {
                db.beginTransaction();
            }
        }
    }
}
