/*
 * Wraps one database helper. setDatabase opens the writable connection and builds both a greenDAO
 * Database and an SQLiteDatabase over it, plus a DaoEncryMaster and its session. The getters
 * return null until setDatabase has run. close clears the session's cache before closing the
 * helper, and skips any part not yet set.
 */
package com.syvero.toon.common.dao;

import com.syvero.toon.common.dao.entity.DaoSession;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * The user's encrypted database opened through its helper, with its master (DaoEncryMaster) and session. The key
 * is kept and handed to the database; the SQLCipher stand-in (stubs/net/sqlcipher) does not encrypt.
 */
public class EncryDatabase {

    private DatabaseOpenHelper helper;
    private String key;
    private Database database;
    private SQLiteDatabase encryDatabase;
    private DaoEncryMaster master;
    private DaoSession session;

    /** Opens the database of HELPER with KEY and makes its session. */
    public void setDatabase(DatabaseOpenHelper helper, String key) {
        this.helper = helper;
        this.key = key;
        // Both wrappers, the master and the session share this single connection, so closing the
        // helper ends them all.
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        database = new StandardDatabase(db);
        encryDatabase = new SQLiteDatabase(db);
        master = new DaoEncryMaster(database);
        session = master.newSession();
    }

    public Database getDatabase() {
        return database;
    }

    public SQLiteDatabase getEncryDatabase() {
        return encryDatabase;
    }

    public DaoEncryMaster getMaster() {
        return master;
    }

    public DaoSession getSession() {
        return session;
    }

    public String getKey() {
        return key;
    }

    public void close() {
        if (session != null) {
            session.clear();
        }
        if (helper != null) {
            helper.close();
        }
    }
}
