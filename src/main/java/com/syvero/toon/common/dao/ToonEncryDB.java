/*
 * Keeps one open database per user for the process. create opens a file named from the user id
 * through ToonDevOpenhelper, wraps it in an EncryDatabase and then runs onMigration, while close
 * tears both down. The instance, the wrapper and the helper sit in static fields, so getSession,
 * getDatabase and contains read whatever create last opened and must follow a successful create.
 * ToonDevOpenhelper's onUpgrade is the schema path: onMigration drives it once from version 0 to
 * VERSION, through steps that copy rows from the ToonDB database and then adjust single tables.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.dao.entity.AuthCardInfoDao;
import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatOperateMessageDao;
import com.syvero.toon.common.dao.entity.ChatRebotMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.FeedRelationDao;
import com.syvero.toon.common.dao.entity.FriendContactDao;
import com.syvero.toon.common.dao.entity.FriendTagDao;
import com.syvero.toon.common.dao.entity.FriendTagRelationDao;
import com.syvero.toon.common.dao.entity.GroupChatDesDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberRelationDao;
import com.syvero.toon.common.dao.entity.MessageFileInfoDao;
import com.syvero.toon.common.dao.entity.MessageImgInfoDao;
import com.syvero.toon.common.dao.entity.MessageVideoInfoDao;
import com.syvero.toon.common.dao.entity.MessageVoiceInfoDao;
import com.syvero.toon.common.dao.entity.MyGroupDao;
import com.syvero.toon.common.dao.entity.NoticeCatalogDao;
import com.syvero.toon.common.dao.entity.OrgStaffCardDao;
import com.syvero.toon.common.dao.entity.PhoneFriendDao;
import com.syvero.toon.common.dao.entity.RecentContactDao;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.common.dao.entity.RecentNoticeDao;
import com.syvero.toon.common.dao.entity.StopAreaDao;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.dao.entity.ToonCardRecommendDao;
import com.syvero.toon.common.dao.entity.TrendsDao;
import com.syvero.toon.common.dao.entity.UserCollectDao;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ToonMetaData;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class ToonEncryDB {
    //userId_toon_en.db
    public static final String DATABASE_NAME_SUFFIX = "_toon_en.db";

    /**
     * Passed to the helper as the schema version and used by onMigration as the upper bound of the
     * one-time upgrade, so a new upgrade step needs this raised and a matching case added.
     */
    public static final int VERSION = 5;

    private static ToonEncryDB instance;
    /**
     * Shared wrapper behind every accessor; open replaces it and close closes it, but close does
     * not set it back to null.
     */
    public static EncryDatabase enDB;
    public static String dbName;
    public String userId;

    private static ToonDevOpenhelper helper;

    // the database password is the MD5 of userId when encryption is enabled
    private void open(String userId) {
        // String concatenation turns a null userId into the name "null_toon_en.db", which create
        // deletes when a different non-empty user later replaces the instance.
        dbName = userId + DATABASE_NAME_SUFFIX;
        helper = new ToonDevOpenhelper(AppContextUtils.getAppContext(), dbName, null);
        enDB = new EncryDatabase();
        enDB.setDatabase(helper, ToonMetaData.DATABASE_ENCRYPT ? EncryptUtil.getMD5Str(userId) : "");
        // Runs only after enDB and helper are assigned, because onMigration reads both.
        onMigration();
    }

    public void onMigration() {
        // The flag is read from shared preferences with no user id, so once set it skips this step
        // for every later open. It is set even when onUpgrade failed, because onUpgrade catches
        // its own exceptions.
        if (!SharedPreferencesUtil.getInstance().getIsEncryDBMigration()) {
            helper.onUpgrade(enDB.getDatabase(), 0, ToonEncryDB.VERSION);
            SharedPreferencesUtil.getInstance().putIsEncryDBMigration(true);
        }
    }

    /**
     * Returns the current instance when userId is empty or equals the current one; a different
     * non-empty id closes the current database and opens that user's file. For example,
     * create("a") then create("b") closes a_toon_en.db and opens b_toon_en.db, and a later
     * create("") keeps b. Exceptions are logged and swallowed, so the caller gets whatever
     * instance is set at that point.
     */
    public synchronized static ToonEncryDB create(String userId) {
        try {
            if (instance == null) {
                instance = new ToonEncryDB();
                instance.userId = userId;
                instance.open(userId);
            } else if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
                // Removes the file that an earlier open with a null userId would have created,
                // before switching users.
                AppContextUtils.getAppContext().deleteDatabase("null" + DATABASE_NAME_SUFFIX);
                // Closing first releases the old wrapper and helper, because open overwrites the
                // static fields.
                ToonEncryDB.close();
                instance = new ToonEncryDB();
                instance.userId = userId;
                instance.open(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("database", e + "Database create Exception");
        }
        return instance;
    }

    /**
     * Can be called when nothing is open. enDB is closed only while an instance exists, the helper
     * is closed under its own check, and both instance and helper end up null, so the next create
     * opens from scratch.
     */
    public static void close() {
        if (instance != null) {
            if (enDB != null) {
                enDB.close();
            }
            if (!TextUtils.isEmpty(instance.userId)) {
                instance.userId = null;
            }
            instance = null;
        }
        if (helper != null) {
            helper.close();
        }
        helper = null;
    }

    /**
     * Delegates to the static wrapper, so the result reflects the most recent open whichever
     * instance is called.
     */
    public DaoSession getSession() {
        return enDB.getSession();
    }

    public SQLiteDatabase getDatabase() {
        return enDB.getEncryDatabase();
    }

    /**
     * Asks the wrapper's master whether it holds the given DAO class.
     */
    public boolean contains(Class daoClass) {
        return enDB.getMaster().contains(daoClass);
    }

    static class ToonDevOpenhelper extends DatabaseOpenHelper {

        public ToonDevOpenhelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Opens the named file at VERSION; the factory argument is not passed on.
            super(context, name, VERSION);
        }

        @Override
        public void onCreate(Database database) {
            // Tables are created with IF NOT EXISTS, so tables already in the file are left as
            // they are.
            DaoEncryMaster.createAllTables(database, true);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            try {
                Log.e("database", "----->update encrydb schema from version: " + oldVersion);
                // oldVersion is advanced before each pass, so a call from 0 to 5 visits steps 1,
                // 2, 3, 4 and 5 in turn. A call with oldVersion already equal to newVersion runs
                // nothing.
                while (++oldVersion <= newVersion) {
                    switch (oldVersion) {
                        // Step 1 copies rows for the listed DAO tables from the database named by
                        // ToonDB.getDBName(); a failed copy is only logged.
                        case 1:
                            String dbName = ToonDB.getDBName();
                            try {
                                ToonDBMigrationDataHelper.getInstance().migrateData(database, dbName, "",
                                        FeedDao.class, FeedRelationDao.class, StopAreaDao.class, ChatOperateMessageDao.class,
                                        ChatGroupMessageDao.class, ChatSingleMessageDao.class, GroupChatDesDao.class, GroupChatMemberDao.class,
                                        MessageVoiceInfoDao.class, MessageVideoInfoDao.class, MessageImgInfoDao.class, GroupChatMemberRelationDao.class,
                                        RecentConversationDao.class, PhoneFriendDao.class, FriendContactDao.class, RecentContactDao.class,
                                        FriendTagDao.class, FriendTagRelationDao.class, OrgStaffCardDao.class, MyGroupDao.class,
                                        ToonCardDao.class, ToonCardRecommendDao.class, ColleagueGroupDao.class, UserCollectDao.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Step 2 creates the ChatRebotMessageDao table, copies NoticeCatalogDao
                        // rows the same way as step 1, then hands each listed DAO group to
                        // migrateSpecify. It has no break, so the same pass goes on into the
                        // bodies of steps 3, 4 and 5, and each of those runs every step below it
                        // in the same way.
                        case 2:
                            ChatRebotMessageDao.createTable(database, true);
                            String dev_dbName = ToonDB.getDBName();
                            try {
                                // A failed copy is logged like step 1's, so the schema steps below
                                // still run.
                                ToonDBMigrationDataHelper.getInstance().migrateData(database, dev_dbName, "", NoticeCatalogDao.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, NoticeCatalogDao.class);
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, RecentConversationDao.class, RecentNoticeDao.class);
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, TrendsDao.class);
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, MessageFileInfoDao.class);
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, GroupChatMemberRelationDao.class);
                        case 3:
                            // Creates the AuthCardInfoDao table if it is missing, before
                            // MessageVideoInfoDao is handed to migrateSpecify.
                            AuthCardInfoDao.createTable(database, true);
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, MessageVideoInfoDao.class);
                        case 4:
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, ToonCardDao.class);
                        case 5:
                            ToonDBMMigrationHelper.getInstance().migrateSpecify(database, ColleagueGroupRelationDao.class);
                        default:
                            break;
                    }
                    // Logs the target version on every pass, not the step just finished.
                    Log.e("database", "----->update encrydb schema to version: " + newVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends the remaining steps. The message shows oldVersion as it stood
                // at the failing step.
                Log.e("database", e + "----->Could not update encrydb schema from version: " + oldVersion + "to" + newVersion);
            }
        }
    }
}
