/*
 * Holds schema version 1 for the Toon tables and ties all 61 DAO classes together. The constructor
 * registers a DaoConfig per DAO, newSession hands that config map to a DaoSession, and the static
 * createAllTables and dropAllTables run each DAO's DDL. OpenHelper creates the tables when
 * Android's open helper first creates the database file, and DevOpenHelper rebuilds everything on
 * a version change. The create list, drop list, registration list and DaoSession's blocks must
 * name the same DAOs: a DAO missing from registration makes DaoSession throw, and one missing from
 * createAllTables leaves its table absent.
 */
package com.syvero.toon.common.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1: knows all DAOs of the Toon databases (basic and encrypted).
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper as the database's user version; raising it makes the helper call
     * onUpgrade on databases created with a lower number, which in DevOpenHelper deletes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE; with ifNotExists false, a table that already exists
        // makes execSQL throw and skips the remaining creates. No transaction is opened here,
        // though Android's open helper already runs onCreate inside one.
        VersionRecordDao.createTable(db, ifNotExists);
        CommonInformationDao.createTable(db, ifNotExists);
        CommonLocationDao.createTable(db, ifNotExists);
        FeedTagDao.createTable(db, ifNotExists);
        DesktopResDao.createTable(db, ifNotExists);
        SeqIdRecordDao.createTable(db, ifNotExists);
        EmojiGroupDao.createTable(db, ifNotExists);
        EmojiDetailDao.createTable(db, ifNotExists);
        ChatParnerDao.createTable(db, ifNotExists);
        ChatParnerTopicDao.createTable(db, ifNotExists);
        NoticeCatalogDao.createTable(db, ifNotExists);
        BubbleDetailDao.createTable(db, ifNotExists);
        BubbleRelationDao.createTable(db, ifNotExists);
        BeaconDao.createTable(db, ifNotExists);
        GateWayDao.createTable(db, ifNotExists);
        RegionAreaDao.createTable(db, ifNotExists);
        FrameCacheDao.createTable(db, ifNotExists);
        Category_SubDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CardFieldConfigDao.createTable(db, ifNotExists);
        PersonalInterestDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        CardInfoDao.createTable(db, ifNotExists);
        DiscoveryHomeCacheDao.createTable(db, ifNotExists);
        DiscoveryHomeGroupCacheDao.createTable(db, ifNotExists);
        SelectCityDao.createTable(db, ifNotExists);
        SelfDescriptionDao.createTable(db, ifNotExists);
        FirstPageInfoDao.createTable(db, ifNotExists);
        CommonDefaultEmojiDao.createTable(db, ifNotExists);
        FeedDao.createTable(db, ifNotExists);
        FeedRelationDao.createTable(db, ifNotExists);
        StopAreaDao.createTable(db, ifNotExists);
        ChatOperateMessageDao.createTable(db, ifNotExists);
        ChatGroupMessageDao.createTable(db, ifNotExists);
        ChatSingleMessageDao.createTable(db, ifNotExists);
        GroupChatDesDao.createTable(db, ifNotExists);
        GroupChatMemberDao.createTable(db, ifNotExists);
        GroupChatMemberRelationDao.createTable(db, ifNotExists);
        RecentConversationDao.createTable(db, ifNotExists);
        RecentNoticeDao.createTable(db, ifNotExists);
        ChatNoticeMessageDao.createTable(db, ifNotExists);
        PhoneFriendDao.createTable(db, ifNotExists);
        FriendContactDao.createTable(db, ifNotExists);
        RecentContactDao.createTable(db, ifNotExists);
        FriendTagDao.createTable(db, ifNotExists);
        FriendTagRelationDao.createTable(db, ifNotExists);
        OrgStaffCardDao.createTable(db, ifNotExists);
        MyGroupDao.createTable(db, ifNotExists);
        ToonCardDao.createTable(db, ifNotExists);
        ToonCardRecommendDao.createTable(db, ifNotExists);
        TrendsDao.createTable(db, ifNotExists);
        ColleagueGroupDao.createTable(db, ifNotExists);
        UserCollectDao.createTable(db, ifNotExists);
        ColleagueGroupRelationDao.createTable(db, ifNotExists);
        MessageVoiceInfoDao.createTable(db, ifNotExists);
        MessageVideoInfoDao.createTable(db, ifNotExists);
        MessageImgInfoDao.createTable(db, ifNotExists);
        MessageFileInfoDao.createTable(db, ifNotExists);
        ChatRebotMessageDao.createTable(db, ifNotExists);
        AuthCardInfoDao.createTable(db, ifNotExists);
        ChatBackGroundDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Runs the drops in the same order as the creates; with ifExists true, as DevOpenHelper
        // passes, tables that were never created are skipped instead of raising an error.
        VersionRecordDao.dropTable(db, ifExists);
        CommonInformationDao.dropTable(db, ifExists);
        CommonLocationDao.dropTable(db, ifExists);
        FeedTagDao.dropTable(db, ifExists);
        DesktopResDao.dropTable(db, ifExists);
        SeqIdRecordDao.dropTable(db, ifExists);
        EmojiGroupDao.dropTable(db, ifExists);
        EmojiDetailDao.dropTable(db, ifExists);
        ChatParnerDao.dropTable(db, ifExists);
        ChatParnerTopicDao.dropTable(db, ifExists);
        NoticeCatalogDao.dropTable(db, ifExists);
        BubbleDetailDao.dropTable(db, ifExists);
        BubbleRelationDao.dropTable(db, ifExists);
        BeaconDao.dropTable(db, ifExists);
        GateWayDao.dropTable(db, ifExists);
        RegionAreaDao.dropTable(db, ifExists);
        FrameCacheDao.dropTable(db, ifExists);
        Category_SubDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        CardFieldConfigDao.dropTable(db, ifExists);
        PersonalInterestDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        CardInfoDao.dropTable(db, ifExists);
        DiscoveryHomeCacheDao.dropTable(db, ifExists);
        DiscoveryHomeGroupCacheDao.dropTable(db, ifExists);
        SelectCityDao.dropTable(db, ifExists);
        SelfDescriptionDao.dropTable(db, ifExists);
        FirstPageInfoDao.dropTable(db, ifExists);
        CommonDefaultEmojiDao.dropTable(db, ifExists);
        FeedDao.dropTable(db, ifExists);
        FeedRelationDao.dropTable(db, ifExists);
        StopAreaDao.dropTable(db, ifExists);
        ChatOperateMessageDao.dropTable(db, ifExists);
        ChatGroupMessageDao.dropTable(db, ifExists);
        ChatSingleMessageDao.dropTable(db, ifExists);
        GroupChatDesDao.dropTable(db, ifExists);
        GroupChatMemberDao.dropTable(db, ifExists);
        GroupChatMemberRelationDao.dropTable(db, ifExists);
        RecentConversationDao.dropTable(db, ifExists);
        RecentNoticeDao.dropTable(db, ifExists);
        ChatNoticeMessageDao.dropTable(db, ifExists);
        PhoneFriendDao.dropTable(db, ifExists);
        FriendContactDao.dropTable(db, ifExists);
        RecentContactDao.dropTable(db, ifExists);
        FriendTagDao.dropTable(db, ifExists);
        FriendTagRelationDao.dropTable(db, ifExists);
        OrgStaffCardDao.dropTable(db, ifExists);
        MyGroupDao.dropTable(db, ifExists);
        ToonCardDao.dropTable(db, ifExists);
        ToonCardRecommendDao.dropTable(db, ifExists);
        TrendsDao.dropTable(db, ifExists);
        ColleagueGroupDao.dropTable(db, ifExists);
        UserCollectDao.dropTable(db, ifExists);
        ColleagueGroupRelationDao.dropTable(db, ifExists);
        MessageVoiceInfoDao.dropTable(db, ifExists);
        MessageVideoInfoDao.dropTable(db, ifExists);
        MessageImgInfoDao.dropTable(db, ifExists);
        MessageFileInfoDao.dropTable(db, ifExists);
        ChatRebotMessageDao.dropTable(db, ifExists);
        AuthCardInfoDao.dropTable(db, ifExists);
        ChatBackGroundDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database file through DevOpenHelper, so a schema version
        // change wipes it; the returned session uses the default Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase so that this path and a Database
     * obtained from the helper reach the same constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super runs first so the base class holds db and the version. Each registerDaoClass then
        // builds a DaoConfig from that DAO's TABLENAME and Properties and stores it in
        // daoConfigMap under the DAO class. DaoSession reads every entry back by class, so a DAO
        // removed here but kept there makes session creation throw a NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(VersionRecordDao.class);
        registerDaoClass(CommonInformationDao.class);
        registerDaoClass(CommonLocationDao.class);
        registerDaoClass(FeedTagDao.class);
        registerDaoClass(DesktopResDao.class);
        registerDaoClass(SeqIdRecordDao.class);
        registerDaoClass(EmojiGroupDao.class);
        registerDaoClass(EmojiDetailDao.class);
        registerDaoClass(ChatParnerDao.class);
        registerDaoClass(ChatParnerTopicDao.class);
        registerDaoClass(NoticeCatalogDao.class);
        registerDaoClass(BubbleDetailDao.class);
        registerDaoClass(BubbleRelationDao.class);
        registerDaoClass(BeaconDao.class);
        registerDaoClass(GateWayDao.class);
        registerDaoClass(RegionAreaDao.class);
        registerDaoClass(FrameCacheDao.class);
        registerDaoClass(Category_SubDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CardFieldConfigDao.class);
        registerDaoClass(PersonalInterestDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(CardInfoDao.class);
        registerDaoClass(DiscoveryHomeCacheDao.class);
        registerDaoClass(DiscoveryHomeGroupCacheDao.class);
        registerDaoClass(SelectCityDao.class);
        registerDaoClass(SelfDescriptionDao.class);
        registerDaoClass(FirstPageInfoDao.class);
        registerDaoClass(CommonDefaultEmojiDao.class);
        registerDaoClass(FeedDao.class);
        registerDaoClass(FeedRelationDao.class);
        registerDaoClass(StopAreaDao.class);
        registerDaoClass(ChatOperateMessageDao.class);
        registerDaoClass(ChatGroupMessageDao.class);
        registerDaoClass(ChatSingleMessageDao.class);
        registerDaoClass(GroupChatDesDao.class);
        registerDaoClass(GroupChatMemberDao.class);
        registerDaoClass(GroupChatMemberRelationDao.class);
        registerDaoClass(RecentConversationDao.class);
        registerDaoClass(RecentNoticeDao.class);
        registerDaoClass(ChatNoticeMessageDao.class);
        registerDaoClass(PhoneFriendDao.class);
        registerDaoClass(FriendContactDao.class);
        registerDaoClass(RecentContactDao.class);
        registerDaoClass(FriendTagDao.class);
        registerDaoClass(FriendTagRelationDao.class);
        registerDaoClass(OrgStaffCardDao.class);
        registerDaoClass(MyGroupDao.class);
        registerDaoClass(ToonCardDao.class);
        registerDaoClass(ToonCardRecommendDao.class);
        registerDaoClass(TrendsDao.class);
        registerDaoClass(ColleagueGroupDao.class);
        registerDaoClass(UserCollectDao.class);
        registerDaoClass(ColleagueGroupRelationDao.class);
        registerDaoClass(MessageVoiceInfoDao.class);
        registerDaoClass(MessageVideoInfoDao.class);
        registerDaoClass(MessageImgInfoDao.class);
        registerDaoClass(MessageFileInfoDao.class);
        registerDaoClass(ChatRebotMessageDao.class);
        registerDaoClass(AuthCardInfoDao.class);
        registerDaoClass(ChatBackGroundDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so loading the same row twice in this session
     * returns the same object until DaoSession.clear is called.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope, for example IdentityScopeType.None to turn caching off so
     * every load builds a fresh object; each session clones the shared configs, so sessions never
     * share caches.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * OpenHelper overrides only onCreate; what a version change does is left to subclasses
         * such as DevOpenHelper. SCHEMA_VERSION is fixed here, so every helper compares the stored
         * version against 1.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The factory, when given, is passed to Android's open helper to build the cursors
            // returned by queries on this database.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file has no stored version yet, so no table can exist
            // and false does not trip over an existing one.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true so tables absent from the old schema do not abort the
            // upgrade, then recreates the full current set. Every row in every table is lost, even
            // if only one table changed.
            dropAllTables(db, true);
            // onCreate passes ifNotExists false, which works only because the drop above removed
            // every table it creates.
            onCreate(db);
        }
    }

}
