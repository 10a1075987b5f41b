/*
 * Creates and drops one fixed set of 29 entity tables and builds greenDAO sessions over them. The
 * static helpers call each DAO's createTable or dropTable in turn. The constructor wraps a
 * database and records the same DAO classes in a list, which contains() checks. The session
 * factories pass the inherited database and DAO configuration map to a new DaoSession, and
 * newDevSession runs these steps for a named database file. createAllTables, dropAllTables and the
 * constructor list share one table order, so a table added to one should be added to all three.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvero.toon.common.dao.entity.BeaconDao;
import com.syvero.toon.common.dao.entity.BubbleDetailDao;
import com.syvero.toon.common.dao.entity.BubbleRelationDao;
import com.syvero.toon.common.dao.entity.CardFieldConfigDao;
import com.syvero.toon.common.dao.entity.CardInfoDao;
import com.syvero.toon.common.dao.entity.CategoryDao;
import com.syvero.toon.common.dao.entity.Category_SubDao;
import com.syvero.toon.common.dao.entity.ChatParnerDao;
import com.syvero.toon.common.dao.entity.ChatParnerTopicDao;
import com.syvero.toon.common.dao.entity.CommonDefaultEmojiDao;
import com.syvero.toon.common.dao.entity.CommonInformationDao;
import com.syvero.toon.common.dao.entity.CommonLocationDao;
import com.syvero.toon.common.dao.entity.DaoMaster;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.dao.entity.DesktopResDao;
import com.syvero.toon.common.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.toon.common.dao.entity.DiscoveryHomeGroupCacheDao;
import com.syvero.toon.common.dao.entity.EmojiDetailDao;
import com.syvero.toon.common.dao.entity.EmojiGroupDao;
import com.syvero.toon.common.dao.entity.FeedTagDao;
import com.syvero.toon.common.dao.entity.FirstPageInfoDao;
import com.syvero.toon.common.dao.entity.FrameCacheDao;
import com.syvero.toon.common.dao.entity.GateWayDao;
import com.syvero.toon.common.dao.entity.GroupInfoDao;
import com.syvero.toon.common.dao.entity.NoticeCatalogDao;
import com.syvero.toon.common.dao.entity.PersonalInterestDao;
import com.syvero.toon.common.dao.entity.RegionAreaDao;
import com.syvero.toon.common.dao.entity.SelectCityDao;
import com.syvero.toon.common.dao.entity.SelfDescriptionDao;
import com.syvero.toon.common.dao.entity.SeqIdRecordDao;
import com.syvero.toon.common.dao.entity.VersionRecordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Static methods here are chosen by the class named in the call, not by the runtime object, so
 * DaoBasicMaster.createAllTables must be named explicitly to reach this table set.
 */
public class DaoBasicMaster extends DaoMaster {

    /**
     * Lists the DAO classes this master covers and is filled once in the constructor; as an
     * instance field, each master keeps its own list.
     */
    protected final List<Class> daoClassList = new ArrayList<>();

    /**
     * Creates the 29 tables one DAO at a time and passes ifNotExists unchanged to every DAO's
     * createTable; it opens no transaction of its own.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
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
    }

    /**
     * Drops the same 29 tables in the same order as createAllTables and passes ifExists through to
     * every DAO's dropTable.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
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
    }

    /**
     * Opens the named database through the parent's DevOpenHelper, wraps the writable database in
     * a DaoBasicMaster and returns a session with Session identity scope from newSession().
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoBasicMaster daoMaster = new DaoBasicMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Adapts a raw Android SQLiteDatabase to greenDAO's StandardDatabase and delegates, so both
     * constructors fill the same class list.
     */
    public DaoBasicMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * The superclass constructor runs first; the list then receives the same 29 DAOs in the same
     * order as the table helpers.
     */
    public DaoBasicMaster(Database db) {
        super(db);
        Collections.addAll(daoClassList, VersionRecordDao.class, CommonInformationDao.class,
                CommonLocationDao.class, FeedTagDao.class, DesktopResDao.class, SeqIdRecordDao.class,
                EmojiGroupDao.class, EmojiDetailDao.class, ChatParnerDao.class, ChatParnerTopicDao.class,
                NoticeCatalogDao.class, BubbleDetailDao.class, BubbleRelationDao.class, BeaconDao.class,
                GateWayDao.class, RegionAreaDao.class, FrameCacheDao.class, Category_SubDao.class,
                CategoryDao.class, CardFieldConfigDao.class, PersonalInterestDao.class, GroupInfoDao.class,
                CardInfoDao.class, DiscoveryHomeCacheDao.class, DiscoveryHomeGroupCacheDao.class,
                SelectCityDao.class, SelfDescriptionDao.class, FirstPageInfoDao.class,
                CommonDefaultEmojiDao.class);
    }

    /**
     * Tests membership by Class equality: contains(CategoryDao.class) is true here, while
     * contains(FeedDao.class) or contains(null) gives false.
     */
    public boolean contains(Class clazz) {
        return daoClassList.contains(clazz);
    }

    /**
     * Session scope means that, within one session, loading the same key twice returns the same
     * cached entity object; db and daoConfigMap are inherited fields.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Works like newSession() but lets the caller pick the scope; for example,
     * IdentityScopeType.None turns off entity caching.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
