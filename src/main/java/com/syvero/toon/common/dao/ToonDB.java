/*
 * Keeps at most one open basic database, for one user, in a static instance. create either reuses
 * that instance or closes it and opens userId_toon.db through BasicOpenHelper. It wraps the
 * connection for greenDAO (Database, DaoBasicMaster, session) and as an SQLiteDatabase. close
 * clears the session and closes the helper. create and close both lock on the class, so user
 * switches do not interleave.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.toon.common.dao.entity.DaoMaster;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.core.utils.AppContextUtils;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the user's basic (not encrypted) database, userId_toon.db, with the tables of DaoBasicMaster; one user at a
 * time, in static state like ToonEncryDB.
 */
public class ToonDB {

    public static final String DATABASE_NAME_SUFFIX = "_toon.db";

    private static ToonDB instance;
    private static String dbName;

    private String userId;
    private BasicOpenHelper helper;
    private Database database;
    private SQLiteDatabase sqlDatabase;
    private DaoBasicMaster master;
    private DaoSession session;

    /** The file name of the basic database of the current (or last) user. */
    public static String getDBName() {
        return dbName;
    }

    /** Opens the database of USERID, closing another user's first. */
    public static synchronized ToonDB create(String userId) {
        try {
            // An empty or null userId keeps whatever database is open; only a different non-empty
            // id, or having no open instance, opens a new one.
            if (instance == null || (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId))) {
                close();
                ToonDB db = new ToonDB();
                db.userId = userId;
                db.open(AppContextUtils.getAppContext());
                instance = db;
            }
        } catch (Exception e) {
            // If opening fails after close(), the old database is already gone and instance stays
            // null, so callers get null.
            Log.e("database", e + "Database create Exception");
        }
        return instance;
    }

    private void open(Context context) {
        // Set before opening, so getDBName still reports the file after close.
        dbName = userId + DATABASE_NAME_SUFFIX;
        helper = new BasicOpenHelper(context, dbName);
        // SQLiteOpenHelper opens the connection once, and getWritableDb wraps that same
        // connection, so all handles here share it.
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        database = helper.getWritableDb();
        sqlDatabase = new SQLiteDatabase(db);
        // the config center's table (com.syvero.db) lives in this database too
        ControlConfigDao.createTable(database, true);
        master = new DaoBasicMaster(database);
        session = master.newSession();
    }

    public static synchronized void close() {
        if (instance != null) {
            // Clearing the session first drops its cached entities before the connection behind
            // them closes.
            instance.session.clear();
            instance.helper.close();
            instance = null;
        }
    }

    public DaoSession getSession() {
        return session;
    }

    public Database getDatabase() {
        return database;
    }

    public SQLiteDatabase getEncryDatabase() {
        return sqlDatabase;
    }

    /** Opens the database at the schema version, creating the missing tables on create and on upgrade. */
    static class BasicOpenHelper extends DaoMaster.OpenHelper {

        BasicOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(Database db) {
            DaoBasicMaster.createAllTables(db, true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only missing tables get created (IF NOT EXISTS); existing tables keep their old
            // columns.
            DaoBasicMaster.createAllTables(db, true);
        }
    }
}
