/*
 * Holds a second fixed set of 32 entity tables under its own greenDAO master. It creates or drops
 * them, records their DAO classes and builds sessions over a wrapped database. A caller either
 * builds it around an open database and asks for a session, or lets newDevSession open the file
 * and do both. The static create and drop helpers and the constructor's class list walk the tables
 * in one shared order, and contains() answers only from that list. NoticeCatalogDao is in this
 * list and also in DaoBasicMaster's, so a membership check for it succeeds on both masters.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvero.toon.common.dao.entity.AuthCardInfoDao;
import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatNoticeMessageDao;
import com.syvero.toon.common.dao.entity.ChatOperateMessageDao;
import com.syvero.toon.common.dao.entity.ChatRebotMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao;
import com.syvero.toon.common.dao.entity.DaoMaster;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Extends the generated DaoMaster. The static createAllTables and dropAllTables below hide, rather
 * than override, any statics of the same name in the parent, so only calls naming DaoEncryMaster
 * reach these 32 tables.
 */
public class DaoEncryMaster extends DaoMaster {

    /**
     * Filled once by the constructor and never cleared here; as an instance field, each master
     * carries its own copy of the 32 classes.
     */
    protected final List<Class> daoClassList = new ArrayList<>();

    /**
     * Runs each DAO's createTable with the caller's ifNotExists flag, one table at a time in list
     * order. No transaction is opened here, so unless the caller wraps the call, a failure part
     * way leaves the earlier tables already created.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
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
        NoticeCatalogDao.createTable(db, ifNotExists);
        AuthCardInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Mirrors createAllTables table for table and forwards ifExists. It also opens no transaction,
     * so a failing drop leaves the tables before it already dropped unless the caller wraps the
     * call.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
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
        NoticeCatalogDao.dropTable(db, ifExists);
        AuthCardInfoDao.dropTable(db, ifExists);
    }

    /**
     * Convenience path: the parent's DevOpenHelper opens the named database, getWritableDb
     * supplies the Database, and the returned session has Session identity scope through
     * newSession().
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoEncryMaster daoMaster = new DaoEncryMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a plain Android SQLiteDatabase in StandardDatabase so that a single Database
     * constructor does all the setup.
     */
    public DaoEncryMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * After super(db) runs, the 32 DAO classes are appended one call at a time in the same order
     * as the static helpers. A DAO added to those helpers but not here makes contains() return
     * false for it.
     */
    public DaoEncryMaster(Database db) {
        super(db);
        daoClassList.add(FeedDao.class);
        daoClassList.add(FeedRelationDao.class);
        daoClassList.add(StopAreaDao.class);
        daoClassList.add(ChatOperateMessageDao.class);
        daoClassList.add(ChatGroupMessageDao.class);
        daoClassList.add(ChatSingleMessageDao.class);
        daoClassList.add(GroupChatDesDao.class);
        daoClassList.add(GroupChatMemberDao.class);
        daoClassList.add(GroupChatMemberRelationDao.class);
        daoClassList.add(RecentConversationDao.class);
        daoClassList.add(RecentNoticeDao.class);
        daoClassList.add(ChatNoticeMessageDao.class);
        daoClassList.add(PhoneFriendDao.class);
        daoClassList.add(FriendContactDao.class);
        daoClassList.add(RecentContactDao.class);
        daoClassList.add(FriendTagDao.class);
        daoClassList.add(FriendTagRelationDao.class);
        daoClassList.add(OrgStaffCardDao.class);
        daoClassList.add(MyGroupDao.class);
        daoClassList.add(ToonCardDao.class);
        daoClassList.add(ToonCardRecommendDao.class);
        daoClassList.add(TrendsDao.class);
        daoClassList.add(ColleagueGroupDao.class);
        daoClassList.add(UserCollectDao.class);
        daoClassList.add(ColleagueGroupRelationDao.class);
        daoClassList.add(MessageVoiceInfoDao.class);
        daoClassList.add(MessageVideoInfoDao.class);
        daoClassList.add(MessageImgInfoDao.class);
        daoClassList.add(MessageFileInfoDao.class);
        daoClassList.add(ChatRebotMessageDao.class);
        daoClassList.add(NoticeCatalogDao.class);
        daoClassList.add(AuthCardInfoDao.class);
    }

    /**
     * Scans daoClassList by equality across its 32 entries. For example, contains(FeedDao.class)
     * is true and contains(CategoryDao.class) is false, while contains(NoticeCatalogDao.class) is
     * true on this master and also on DaoBasicMaster.
     */
    public boolean contains(Class clazz) {
        return daoClassList.contains(clazz);
    }

    /**
     * Builds a session on the inherited db and daoConfigMap with Session scope, which keeps one
     * cached object per loaded key for the life of the session.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope. The database and configuration map are the same
     * ones newSession() uses, so sessions from either method see the same tables.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
