/*
 * Keeps one process-wide handle to a per-user greenDAO SQLite database that holds first-page info.
 * getInstance lazily builds the singleton and calls open. open names the database after the stored
 * user id, opens it writable through the nested helper, and keeps the DaoMaster and DaoSession in
 * static fields. The helper creates all tables on a first open and runs onUpgradeDb step by step
 * on a version change. close shuts the database and helper and clears the singleton, so the next
 * getInstance opens again, possibly for another user.
 */
package com.syvero.toonlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvero.db.dao.ToonDBMMigrationHelper;
import com.syvero.toon.common.dao.entity.FirstPageInfoDao;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import org.greenrobot.greendao.database.Database;

/**
 * 包含开机页信息数据库的创建，升级
 */
public class HomepageDBMgr {
    private SQLiteDatabase db;
    private static SQLiteOpenhelper helper;
    private String userId;
    private static DaoMaster mDaoMaster;
    private static DaoSession session;

    private static int version = 2;

    private static HomepageDBMgr mInstance;

    /**
     * Exceptions from open are logged and not rethrown; the instance is still returned, with db
     * and session possibly unset.
     */
    public static HomepageDBMgr getInstance() {
        try {
            if (mInstance == null) {
                synchronized (HomepageDBMgr.class) {
                    mInstance = new HomepageDBMgr();

                    /*
                     * 打开可读写的数据库
                     * */
                    mInstance.open();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToonLog.log_e("database", e + "Database create Exception");
        }
        return mInstance;
    }

    private HomepageDBMgr() {

    }

    private void open() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // Example: user id "1001" gives the database name "1001BJDB", so each user gets a separate
        // file.
        String dbName = userId + "BJDB";
        helper = new SQLiteOpenhelper(AppContextUtils.getAppContext(), dbName);
        // Opening writable is what makes the helper run onCreate for a new file, or onUpgrade when
        // the stored schema version differs.
        db = helper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        session = mDaoMaster.newSession();
    }

    /**
     * The static helper and session are also cleared, so the next getInstance builds a new
     * instance and calls open again.
     */
    public static void close() {
        try {
            if (mInstance != null) {
                if (mInstance.db != null) {
                    mInstance.db.close();
                }
                if(!TextUtils.isEmpty(mInstance.userId)){
                    mInstance.userId = null;
                }
                mInstance = null;
            }
            if (helper != null) {
                helper.close();
            }
            helper = null;
            session = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /*
    * 继承DaoMaster 的OpenHelper，若数据库发生升级，调用onUpgradeDb 的方法实现数据库的升级
    * */
    private class SQLiteOpenhelper extends DaoMaster.OpenHelper {
        public SQLiteOpenhelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(Database db) {
            // The true flag makes greenDAO create tables only if they do not exist yet.
            DaoMaster.createAllTables(db, true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            try {
                onUpgradeDb(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
                ToonLog.log_e("database", e + "----->Could not migrate from schema from schema: " + oldVersion + "to" + newVersion);
                // Rethrowing makes the open fail, so the version change is not recorded.
                throw new RuntimeException(e);
            }
        }
    }

    /* *
     * 升级数据库版本
     * */
    private void onUpgradeDb(Database db, int oldVersion, int newVersion) throws Exception {
        // Visits each version after oldVersion up to newVersion. Example: 1 to 2 makes oldVersion
        // 2, case 2 migrates FirstPageInfoDao, then 3 > 2 ends the loop; versions without a case
        // are skipped.
        while (++oldVersion <= newVersion) {
            switch (oldVersion) {
                case 2:
                    ToonDBMMigrationHelper.getInstance().migrateSpecify(db, FirstPageInfoDao.class);
                    break;
                default:
                    break;
            }
        }
    }
}
