/*
 * Gives the DB managers one shared way to reach the signed-in user's two databases.
 * connectionToonDB opens them through ToonDB and ToonEncryDB. getSession and getDatabase then pick
 * the basic or the encrypted one for each DAO class, by asking ToonEncryDB whether it holds that
 * class or one of its superclasses. Opening, comparing and initAccess all run under one class-wide
 * lock. initAccess runs again only when either handle object changes, and the getters need
 * connectionToonDB to have run first.
 */
package com.syvero.toon.common.dao;

import android.content.Context;

import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the DB managers: connects to the signed-in user's databases (the basic ToonDB and the encrypted
 * ToonEncryDB) and gives the session or database that holds a DAO's table. A subclass sets up its access objects in
 * initAccess, which runs again whenever the databases were opened anew (another user).
 */
public abstract class BaseDao {

    /** The app whose files the open databases are; another app (a test's) opens its own. */
    private static Context sContext;

    private ToonDB toonDB;
    private ToonEncryDB toonEncryDB;

    /** Sets up the subclass's access objects on the sessions of the open databases. */
    public abstract void initAccess();

    /** Opens the user's databases when they are not open (or belong to another user) and sets up access. */
    public void connectionToonDB() {
        synchronized (BaseDao.class) {
            Context context = AppContextUtils.getAppContext();
            // A different app context, such as a test's, closes both databases so that create
            // below reopens them with the new context instead of returning the old instances.
            if (sContext != context) {
                ToonDB.close();
                ToonEncryDB.close();
                sContext = context;
            }
            // the databases are opened and taken under the same lock, so a thread that opened them before another
            // closed them for a new user or context does not hand its closed ones on afterwards
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            ToonDB basic = ToonDB.create(userId);
            ToonEncryDB encry = ToonEncryDB.create(userId);
            // The comparison is by identity: create returns the same objects for the same user, so
            // a repeated call with an unchanged user skips initAccess.
            if (basic != toonDB || encry != toonEncryDB) {
                toonDB = basic;
                toonEncryDB = encry;
                initAccess();
            }
        }
    }

    /** The session of the database that holds the table of DAOCLASS. */
    public DaoSession getSession(Class daoClass) {
        return isEncrypted(daoClass) ? toonEncryDB.getSession() : toonDB.getSession();
    }

    /** The database that holds the table of DAOCLASS. */
    public SQLiteDatabase getDatabase(Class daoClass) {
        return isEncrypted(daoClass) ? toonEncryDB.getDatabase() : toonDB.getEncryDatabase();
    }

    private boolean isEncrypted(Class daoClass) {
        for (Class c = daoClass; c != null && toonEncryDB != null; c = c.getSuperclass()) {
            if (toonEncryDB.contains(c)) {
                return true;
            }
        }
        return false;
    }
}
