/*
 * Builds one DAO per entity for a single session over a shared Database. The constructor takes the
 * DaoConfig map prepared by DaoMaster and, for each entity, clones the config, gives the clone its
 * own identity scope, creates the DAO on it and registers it under its entity class. After that,
 * the getters hand out those fixed DAO instances, and clear empties every identity-scope cache at
 * once. Because each session clones its configs, two sessions from the same DaoMaster never share
 * cached entities, though both read and write the same database.
 */
package com.syvero.toon.common.dao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session of the Toon databases (basic and encrypted): one DAO for each entity.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, kept so clear can reach each identity scope; the DAO built from
     * the same clone reads and fills that scope, so each config field and its DAO field stay
     * paired.
     */
    private final DaoConfig versionRecordDaoConfig;
    private final DaoConfig commonInformationDaoConfig;
    private final DaoConfig commonLocationDaoConfig;
    private final DaoConfig feedTagDaoConfig;
    private final DaoConfig desktopResDaoConfig;
    private final DaoConfig seqIdRecordDaoConfig;
    private final DaoConfig emojiGroupDaoConfig;
    private final DaoConfig emojiDetailDaoConfig;
    private final DaoConfig chatParnerDaoConfig;
    private final DaoConfig chatParnerTopicDaoConfig;
    private final DaoConfig noticeCatalogDaoConfig;
    private final DaoConfig bubbleDetailDaoConfig;
    private final DaoConfig bubbleRelationDaoConfig;
    private final DaoConfig beaconDaoConfig;
    private final DaoConfig gateWayDaoConfig;
    private final DaoConfig regionAreaDaoConfig;
    private final DaoConfig frameCacheDaoConfig;
    private final DaoConfig category_SubDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig cardFieldConfigDaoConfig;
    private final DaoConfig personalInterestDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig cardInfoDaoConfig;
    private final DaoConfig discoveryHomeCacheDaoConfig;
    private final DaoConfig discoveryHomeGroupCacheDaoConfig;
    private final DaoConfig selectCityDaoConfig;
    private final DaoConfig selfDescriptionDaoConfig;
    private final DaoConfig firstPageInfoDaoConfig;
    private final DaoConfig commonDefaultEmojiDaoConfig;
    private final DaoConfig feedDaoConfig;
    private final DaoConfig feedRelationDaoConfig;
    private final DaoConfig stopAreaDaoConfig;
    private final DaoConfig chatOperateMessageDaoConfig;
    private final DaoConfig chatGroupMessageDaoConfig;
    private final DaoConfig chatSingleMessageDaoConfig;
    private final DaoConfig groupChatDesDaoConfig;
    private final DaoConfig groupChatMemberDaoConfig;
    private final DaoConfig groupChatMemberRelationDaoConfig;
    private final DaoConfig recentConversationDaoConfig;
    private final DaoConfig recentNoticeDaoConfig;
    private final DaoConfig chatNoticeMessageDaoConfig;
    private final DaoConfig phoneFriendDaoConfig;
    private final DaoConfig friendContactDaoConfig;
    private final DaoConfig recentContactDaoConfig;
    private final DaoConfig friendTagDaoConfig;
    private final DaoConfig friendTagRelationDaoConfig;
    private final DaoConfig orgStaffCardDaoConfig;
    private final DaoConfig myGroupDaoConfig;
    private final DaoConfig toonCardDaoConfig;
    private final DaoConfig toonCardRecommendDaoConfig;
    private final DaoConfig trendsDaoConfig;
    private final DaoConfig colleagueGroupDaoConfig;
    private final DaoConfig userCollectDaoConfig;
    private final DaoConfig colleagueGroupRelationDaoConfig;
    private final DaoConfig messageVoiceInfoDaoConfig;
    private final DaoConfig messageVideoInfoDaoConfig;
    private final DaoConfig messageImgInfoDaoConfig;
    private final DaoConfig messageFileInfoDaoConfig;
    private final DaoConfig chatRebotMessageDaoConfig;
    private final DaoConfig authCardInfoDaoConfig;
    private final DaoConfig chatBackGroundDaoConfig;

    /**
     * Built once in the constructor and never replaced, so every getter call returns the same DAO,
     * bound to this session's caches.
     */
    private final VersionRecordDao versionRecordDao;
    private final CommonInformationDao commonInformationDao;
    private final CommonLocationDao commonLocationDao;
    private final FeedTagDao feedTagDao;
    private final DesktopResDao desktopResDao;
    private final SeqIdRecordDao seqIdRecordDao;
    private final EmojiGroupDao emojiGroupDao;
    private final EmojiDetailDao emojiDetailDao;
    private final ChatParnerDao chatParnerDao;
    private final ChatParnerTopicDao chatParnerTopicDao;
    private final NoticeCatalogDao noticeCatalogDao;
    private final BubbleDetailDao bubbleDetailDao;
    private final BubbleRelationDao bubbleRelationDao;
    private final BeaconDao beaconDao;
    private final GateWayDao gateWayDao;
    private final RegionAreaDao regionAreaDao;
    private final FrameCacheDao frameCacheDao;
    private final Category_SubDao category_SubDao;
    private final CategoryDao categoryDao;
    private final CardFieldConfigDao cardFieldConfigDao;
    private final PersonalInterestDao personalInterestDao;
    private final GroupInfoDao groupInfoDao;
    private final CardInfoDao cardInfoDao;
    private final DiscoveryHomeCacheDao discoveryHomeCacheDao;
    private final DiscoveryHomeGroupCacheDao discoveryHomeGroupCacheDao;
    private final SelectCityDao selectCityDao;
    private final SelfDescriptionDao selfDescriptionDao;
    private final FirstPageInfoDao firstPageInfoDao;
    private final CommonDefaultEmojiDao commonDefaultEmojiDao;
    private final FeedDao feedDao;
    private final FeedRelationDao feedRelationDao;
    private final StopAreaDao stopAreaDao;
    private final ChatOperateMessageDao chatOperateMessageDao;
    private final ChatGroupMessageDao chatGroupMessageDao;
    private final ChatSingleMessageDao chatSingleMessageDao;
    private final GroupChatDesDao groupChatDesDao;
    private final GroupChatMemberDao groupChatMemberDao;
    private final GroupChatMemberRelationDao groupChatMemberRelationDao;
    private final RecentConversationDao recentConversationDao;
    private final RecentNoticeDao recentNoticeDao;
    private final ChatNoticeMessageDao chatNoticeMessageDao;
    private final PhoneFriendDao phoneFriendDao;
    private final FriendContactDao friendContactDao;
    private final RecentContactDao recentContactDao;
    private final FriendTagDao friendTagDao;
    private final FriendTagRelationDao friendTagRelationDao;
    private final OrgStaffCardDao orgStaffCardDao;
    private final MyGroupDao myGroupDao;
    private final ToonCardDao toonCardDao;
    private final ToonCardRecommendDao toonCardRecommendDao;
    private final TrendsDao trendsDao;
    private final ColleagueGroupDao colleagueGroupDao;
    private final UserCollectDao userCollectDao;
    private final ColleagueGroupRelationDao colleagueGroupRelationDao;
    private final MessageVoiceInfoDao messageVoiceInfoDao;
    private final MessageVideoInfoDao messageVideoInfoDao;
    private final MessageImgInfoDao messageImgInfoDao;
    private final MessageFileInfoDao messageFileInfoDao;
    private final ChatRebotMessageDao chatRebotMessageDao;
    private final AuthCardInfoDao authCardInfoDao;
    private final ChatBackGroundDao chatBackGroundDao;

    /**
     * The map must hold an entry for every DAO class used below, as DaoMaster's constructor
     * provides; a missing one makes get return null and the clone call throw, so no session object
     * is returned. All DAOs are built eagerly, so creating a session costs one config clone and
     * one DAO per entity even if most are never used.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, whose generic methods such as insert(entity) run
        // against it through the DAOs registered below.
        super(db);

        // Cloning leaves the master's shared config untouched; otherwise the identity scope set up
        // here would sit in the map entry that every other session from the same DaoMaster also
        // clones, and their caches would merge.
        versionRecordDaoConfig = daoConfigMap.get(VersionRecordDao.class).clone();
        // Session creates a cache keyed by the primary key, while None leaves the config without a
        // cache; the choice comes from the type passed to DaoMaster.newSession.
        versionRecordDaoConfig.initIdentityScope(type);
        // The DAO copies the config's identity scope when it is constructed, so it must be built
        // after initIdentityScope; passing this lets the DAO reach back to the session that owns
        // it.
        versionRecordDao = new VersionRecordDao(versionRecordDaoConfig, this);
        // Registration is keyed by entity class, so the base session's generic calls such as
        // insert(entity) or load(VersionRecord.class, key) find this DAO; calls for a class left
        // unregistered fail.
        registerDao(VersionRecord.class, versionRecordDao);

        // CommonInformationDao's key is a Long, so under Session scope its cache is keyed by the
        // _id value: loading _id 5 twice returns the same CommonInformation object until clear
        // runs.
        commonInformationDaoConfig = daoConfigMap.get(CommonInformationDao.class).clone();
        commonInformationDaoConfig.initIdentityScope(type);
        commonInformationDao = new CommonInformationDao(commonInformationDaoConfig, this);
        registerDao(CommonInformation.class, commonInformationDao);

        // CommonLocation follows the same Long-keyed pattern as CommonInformation above, but with
        // a cache of its own, so equal ids in the two tables never return each other's objects.
        commonLocationDaoConfig = daoConfigMap.get(CommonLocationDao.class).clone();
        commonLocationDaoConfig.initIdentityScope(type);
        commonLocationDao = new CommonLocationDao(commonLocationDaoConfig, this);
        registerDao(CommonLocation.class, commonLocationDao);

        // Each remaining block repeats the four steps above for one entity; the config field, DAO
        // field, DAO class and registered entity class in a block must all name the same entity,
        // or a DAO would run with another table's settings.
        feedTagDaoConfig = daoConfigMap.get(FeedTagDao.class).clone();
        feedTagDaoConfig.initIdentityScope(type);
        feedTagDao = new FeedTagDao(feedTagDaoConfig, this);
        registerDao(FeedTag.class, feedTagDao);

        desktopResDaoConfig = daoConfigMap.get(DesktopResDao.class).clone();
        desktopResDaoConfig.initIdentityScope(type);
        desktopResDao = new DesktopResDao(desktopResDaoConfig, this);
        registerDao(DesktopRes.class, desktopResDao);

        seqIdRecordDaoConfig = daoConfigMap.get(SeqIdRecordDao.class).clone();
        seqIdRecordDaoConfig.initIdentityScope(type);
        seqIdRecordDao = new SeqIdRecordDao(seqIdRecordDaoConfig, this);
        registerDao(SeqIdRecord.class, seqIdRecordDao);

        emojiGroupDaoConfig = daoConfigMap.get(EmojiGroupDao.class).clone();
        emojiGroupDaoConfig.initIdentityScope(type);
        emojiGroupDao = new EmojiGroupDao(emojiGroupDaoConfig, this);
        registerDao(EmojiGroup.class, emojiGroupDao);

        emojiDetailDaoConfig = daoConfigMap.get(EmojiDetailDao.class).clone();
        emojiDetailDaoConfig.initIdentityScope(type);
        emojiDetailDao = new EmojiDetailDao(emojiDetailDaoConfig, this);
        registerDao(EmojiDetail.class, emojiDetailDao);

        chatParnerDaoConfig = daoConfigMap.get(ChatParnerDao.class).clone();
        chatParnerDaoConfig.initIdentityScope(type);
        chatParnerDao = new ChatParnerDao(chatParnerDaoConfig, this);
        registerDao(ChatParner.class, chatParnerDao);

        chatParnerTopicDaoConfig = daoConfigMap.get(ChatParnerTopicDao.class).clone();
        chatParnerTopicDaoConfig.initIdentityScope(type);
        chatParnerTopicDao = new ChatParnerTopicDao(chatParnerTopicDaoConfig, this);
        registerDao(ChatParnerTopic.class, chatParnerTopicDao);

        noticeCatalogDaoConfig = daoConfigMap.get(NoticeCatalogDao.class).clone();
        noticeCatalogDaoConfig.initIdentityScope(type);
        noticeCatalogDao = new NoticeCatalogDao(noticeCatalogDaoConfig, this);
        registerDao(NoticeCatalog.class, noticeCatalogDao);

        bubbleDetailDaoConfig = daoConfigMap.get(BubbleDetailDao.class).clone();
        bubbleDetailDaoConfig.initIdentityScope(type);
        bubbleDetailDao = new BubbleDetailDao(bubbleDetailDaoConfig, this);
        registerDao(BubbleDetail.class, bubbleDetailDao);

        bubbleRelationDaoConfig = daoConfigMap.get(BubbleRelationDao.class).clone();
        bubbleRelationDaoConfig.initIdentityScope(type);
        bubbleRelationDao = new BubbleRelationDao(bubbleRelationDaoConfig, this);
        registerDao(BubbleRelation.class, bubbleRelationDao);

        beaconDaoConfig = daoConfigMap.get(BeaconDao.class).clone();
        beaconDaoConfig.initIdentityScope(type);
        beaconDao = new BeaconDao(beaconDaoConfig, this);
        registerDao(Beacon.class, beaconDao);

        gateWayDaoConfig = daoConfigMap.get(GateWayDao.class).clone();
        gateWayDaoConfig.initIdentityScope(type);
        gateWayDao = new GateWayDao(gateWayDaoConfig, this);
        registerDao(GateWay.class, gateWayDao);

        regionAreaDaoConfig = daoConfigMap.get(RegionAreaDao.class).clone();
        regionAreaDaoConfig.initIdentityScope(type);
        regionAreaDao = new RegionAreaDao(regionAreaDaoConfig, this);
        registerDao(RegionArea.class, regionAreaDao);

        frameCacheDaoConfig = daoConfigMap.get(FrameCacheDao.class).clone();
        frameCacheDaoConfig.initIdentityScope(type);
        frameCacheDao = new FrameCacheDao(frameCacheDaoConfig, this);
        registerDao(FrameCache.class, frameCacheDao);

        // No block reads another block's result, so Category_Sub and Category, like every other
        // pair here, work the same whichever is set up first.
        category_SubDaoConfig = daoConfigMap.get(Category_SubDao.class).clone();
        category_SubDaoConfig.initIdentityScope(type);
        category_SubDao = new Category_SubDao(category_SubDaoConfig, this);
        registerDao(Category_Sub.class, category_SubDao);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        registerDao(Category.class, categoryDao);

        cardFieldConfigDaoConfig = daoConfigMap.get(CardFieldConfigDao.class).clone();
        cardFieldConfigDaoConfig.initIdentityScope(type);
        cardFieldConfigDao = new CardFieldConfigDao(cardFieldConfigDaoConfig, this);
        registerDao(CardFieldConfig.class, cardFieldConfigDao);

        personalInterestDaoConfig = daoConfigMap.get(PersonalInterestDao.class).clone();
        personalInterestDaoConfig.initIdentityScope(type);
        personalInterestDao = new PersonalInterestDao(personalInterestDaoConfig, this);
        registerDao(PersonalInterest.class, personalInterestDao);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        registerDao(GroupInfo.class, groupInfoDao);

        cardInfoDaoConfig = daoConfigMap.get(CardInfoDao.class).clone();
        cardInfoDaoConfig.initIdentityScope(type);
        cardInfoDao = new CardInfoDao(cardInfoDaoConfig, this);
        registerDao(CardInfo.class, cardInfoDao);

        discoveryHomeCacheDaoConfig = daoConfigMap.get(DiscoveryHomeCacheDao.class).clone();
        discoveryHomeCacheDaoConfig.initIdentityScope(type);
        discoveryHomeCacheDao = new DiscoveryHomeCacheDao(discoveryHomeCacheDaoConfig, this);
        registerDao(DiscoveryHomeCache.class, discoveryHomeCacheDao);

        discoveryHomeGroupCacheDaoConfig = daoConfigMap.get(DiscoveryHomeGroupCacheDao.class).clone();
        discoveryHomeGroupCacheDaoConfig.initIdentityScope(type);
        discoveryHomeGroupCacheDao = new DiscoveryHomeGroupCacheDao(discoveryHomeGroupCacheDaoConfig, this);
        registerDao(DiscoveryHomeGroupCache.class, discoveryHomeGroupCacheDao);

        selectCityDaoConfig = daoConfigMap.get(SelectCityDao.class).clone();
        selectCityDaoConfig.initIdentityScope(type);
        selectCityDao = new SelectCityDao(selectCityDaoConfig, this);
        registerDao(SelectCity.class, selectCityDao);

        selfDescriptionDaoConfig = daoConfigMap.get(SelfDescriptionDao.class).clone();
        selfDescriptionDaoConfig.initIdentityScope(type);
        selfDescriptionDao = new SelfDescriptionDao(selfDescriptionDaoConfig, this);
        registerDao(SelfDescription.class, selfDescriptionDao);

        firstPageInfoDaoConfig = daoConfigMap.get(FirstPageInfoDao.class).clone();
        firstPageInfoDaoConfig.initIdentityScope(type);
        firstPageInfoDao = new FirstPageInfoDao(firstPageInfoDaoConfig, this);
        registerDao(FirstPageInfo.class, firstPageInfoDao);

        commonDefaultEmojiDaoConfig = daoConfigMap.get(CommonDefaultEmojiDao.class).clone();
        commonDefaultEmojiDaoConfig.initIdentityScope(type);
        commonDefaultEmojiDao = new CommonDefaultEmojiDao(commonDefaultEmojiDaoConfig, this);
        registerDao(CommonDefaultEmoji.class, commonDefaultEmojiDao);

        feedDaoConfig = daoConfigMap.get(FeedDao.class).clone();
        feedDaoConfig.initIdentityScope(type);
        feedDao = new FeedDao(feedDaoConfig, this);
        registerDao(Feed.class, feedDao);

        feedRelationDaoConfig = daoConfigMap.get(FeedRelationDao.class).clone();
        feedRelationDaoConfig.initIdentityScope(type);
        feedRelationDao = new FeedRelationDao(feedRelationDaoConfig, this);
        registerDao(FeedRelation.class, feedRelationDao);

        stopAreaDaoConfig = daoConfigMap.get(StopAreaDao.class).clone();
        stopAreaDaoConfig.initIdentityScope(type);
        stopAreaDao = new StopAreaDao(stopAreaDaoConfig, this);
        registerDao(StopArea.class, stopAreaDao);

        chatOperateMessageDaoConfig = daoConfigMap.get(ChatOperateMessageDao.class).clone();
        chatOperateMessageDaoConfig.initIdentityScope(type);
        chatOperateMessageDao = new ChatOperateMessageDao(chatOperateMessageDaoConfig, this);
        registerDao(ChatOperateMessage.class, chatOperateMessageDao);

        chatGroupMessageDaoConfig = daoConfigMap.get(ChatGroupMessageDao.class).clone();
        chatGroupMessageDaoConfig.initIdentityScope(type);
        chatGroupMessageDao = new ChatGroupMessageDao(chatGroupMessageDaoConfig, this);
        registerDao(ChatGroupMessage.class, chatGroupMessageDao);

        chatSingleMessageDaoConfig = daoConfigMap.get(ChatSingleMessageDao.class).clone();
        chatSingleMessageDaoConfig.initIdentityScope(type);
        chatSingleMessageDao = new ChatSingleMessageDao(chatSingleMessageDaoConfig, this);
        registerDao(ChatSingleMessage.class, chatSingleMessageDao);

        groupChatDesDaoConfig = daoConfigMap.get(GroupChatDesDao.class).clone();
        groupChatDesDaoConfig.initIdentityScope(type);
        groupChatDesDao = new GroupChatDesDao(groupChatDesDaoConfig, this);
        registerDao(GroupChatDes.class, groupChatDesDao);

        groupChatMemberDaoConfig = daoConfigMap.get(GroupChatMemberDao.class).clone();
        groupChatMemberDaoConfig.initIdentityScope(type);
        groupChatMemberDao = new GroupChatMemberDao(groupChatMemberDaoConfig, this);
        registerDao(GroupChatMember.class, groupChatMemberDao);

        groupChatMemberRelationDaoConfig = daoConfigMap.get(GroupChatMemberRelationDao.class).clone();
        groupChatMemberRelationDaoConfig.initIdentityScope(type);
        groupChatMemberRelationDao = new GroupChatMemberRelationDao(groupChatMemberRelationDaoConfig, this);
        registerDao(GroupChatMemberRelation.class, groupChatMemberRelationDao);

        recentConversationDaoConfig = daoConfigMap.get(RecentConversationDao.class).clone();
        recentConversationDaoConfig.initIdentityScope(type);
        recentConversationDao = new RecentConversationDao(recentConversationDaoConfig, this);
        registerDao(RecentConversation.class, recentConversationDao);

        recentNoticeDaoConfig = daoConfigMap.get(RecentNoticeDao.class).clone();
        recentNoticeDaoConfig.initIdentityScope(type);
        recentNoticeDao = new RecentNoticeDao(recentNoticeDaoConfig, this);
        registerDao(RecentNotice.class, recentNoticeDao);

        chatNoticeMessageDaoConfig = daoConfigMap.get(ChatNoticeMessageDao.class).clone();
        chatNoticeMessageDaoConfig.initIdentityScope(type);
        chatNoticeMessageDao = new ChatNoticeMessageDao(chatNoticeMessageDaoConfig, this);
        registerDao(ChatNoticeMessage.class, chatNoticeMessageDao);

        phoneFriendDaoConfig = daoConfigMap.get(PhoneFriendDao.class).clone();
        phoneFriendDaoConfig.initIdentityScope(type);
        phoneFriendDao = new PhoneFriendDao(phoneFriendDaoConfig, this);
        registerDao(PhoneFriend.class, phoneFriendDao);

        friendContactDaoConfig = daoConfigMap.get(FriendContactDao.class).clone();
        friendContactDaoConfig.initIdentityScope(type);
        friendContactDao = new FriendContactDao(friendContactDaoConfig, this);
        registerDao(FriendContact.class, friendContactDao);

        recentContactDaoConfig = daoConfigMap.get(RecentContactDao.class).clone();
        recentContactDaoConfig.initIdentityScope(type);
        recentContactDao = new RecentContactDao(recentContactDaoConfig, this);
        registerDao(RecentContact.class, recentContactDao);

        friendTagDaoConfig = daoConfigMap.get(FriendTagDao.class).clone();
        friendTagDaoConfig.initIdentityScope(type);
        friendTagDao = new FriendTagDao(friendTagDaoConfig, this);
        registerDao(FriendTag.class, friendTagDao);

        friendTagRelationDaoConfig = daoConfigMap.get(FriendTagRelationDao.class).clone();
        friendTagRelationDaoConfig.initIdentityScope(type);
        friendTagRelationDao = new FriendTagRelationDao(friendTagRelationDaoConfig, this);
        registerDao(FriendTagRelation.class, friendTagRelationDao);

        orgStaffCardDaoConfig = daoConfigMap.get(OrgStaffCardDao.class).clone();
        orgStaffCardDaoConfig.initIdentityScope(type);
        orgStaffCardDao = new OrgStaffCardDao(orgStaffCardDaoConfig, this);
        registerDao(OrgStaffCard.class, orgStaffCardDao);

        myGroupDaoConfig = daoConfigMap.get(MyGroupDao.class).clone();
        myGroupDaoConfig.initIdentityScope(type);
        myGroupDao = new MyGroupDao(myGroupDaoConfig, this);
        registerDao(MyGroup.class, myGroupDao);

        toonCardDaoConfig = daoConfigMap.get(ToonCardDao.class).clone();
        toonCardDaoConfig.initIdentityScope(type);
        toonCardDao = new ToonCardDao(toonCardDaoConfig, this);
        registerDao(ToonCard.class, toonCardDao);

        toonCardRecommendDaoConfig = daoConfigMap.get(ToonCardRecommendDao.class).clone();
        toonCardRecommendDaoConfig.initIdentityScope(type);
        toonCardRecommendDao = new ToonCardRecommendDao(toonCardRecommendDaoConfig, this);
        registerDao(ToonCardRecommend.class, toonCardRecommendDao);

        trendsDaoConfig = daoConfigMap.get(TrendsDao.class).clone();
        trendsDaoConfig.initIdentityScope(type);
        trendsDao = new TrendsDao(trendsDaoConfig, this);
        registerDao(Trends.class, trendsDao);

        colleagueGroupDaoConfig = daoConfigMap.get(ColleagueGroupDao.class).clone();
        colleagueGroupDaoConfig.initIdentityScope(type);
        colleagueGroupDao = new ColleagueGroupDao(colleagueGroupDaoConfig, this);
        registerDao(ColleagueGroup.class, colleagueGroupDao);

        userCollectDaoConfig = daoConfigMap.get(UserCollectDao.class).clone();
        userCollectDaoConfig.initIdentityScope(type);
        userCollectDao = new UserCollectDao(userCollectDaoConfig, this);
        registerDao(UserCollect.class, userCollectDao);

        colleagueGroupRelationDaoConfig = daoConfigMap.get(ColleagueGroupRelationDao.class).clone();
        colleagueGroupRelationDaoConfig.initIdentityScope(type);
        colleagueGroupRelationDao = new ColleagueGroupRelationDao(colleagueGroupRelationDaoConfig, this);
        registerDao(ColleagueGroupRelation.class, colleagueGroupRelationDao);

        messageVoiceInfoDaoConfig = daoConfigMap.get(MessageVoiceInfoDao.class).clone();
        messageVoiceInfoDaoConfig.initIdentityScope(type);
        messageVoiceInfoDao = new MessageVoiceInfoDao(messageVoiceInfoDaoConfig, this);
        registerDao(MessageVoiceInfo.class, messageVoiceInfoDao);

        messageVideoInfoDaoConfig = daoConfigMap.get(MessageVideoInfoDao.class).clone();
        messageVideoInfoDaoConfig.initIdentityScope(type);
        messageVideoInfoDao = new MessageVideoInfoDao(messageVideoInfoDaoConfig, this);
        registerDao(MessageVideoInfo.class, messageVideoInfoDao);

        messageImgInfoDaoConfig = daoConfigMap.get(MessageImgInfoDao.class).clone();
        messageImgInfoDaoConfig.initIdentityScope(type);
        messageImgInfoDao = new MessageImgInfoDao(messageImgInfoDaoConfig, this);
        registerDao(MessageImgInfo.class, messageImgInfoDao);

        messageFileInfoDaoConfig = daoConfigMap.get(MessageFileInfoDao.class).clone();
        messageFileInfoDaoConfig.initIdentityScope(type);
        messageFileInfoDao = new MessageFileInfoDao(messageFileInfoDaoConfig, this);
        registerDao(MessageFileInfo.class, messageFileInfoDao);

        chatRebotMessageDaoConfig = daoConfigMap.get(ChatRebotMessageDao.class).clone();
        chatRebotMessageDaoConfig.initIdentityScope(type);
        chatRebotMessageDao = new ChatRebotMessageDao(chatRebotMessageDaoConfig, this);
        registerDao(ChatRebotMessage.class, chatRebotMessageDao);

        authCardInfoDaoConfig = daoConfigMap.get(AuthCardInfoDao.class).clone();
        authCardInfoDaoConfig.initIdentityScope(type);
        authCardInfoDao = new AuthCardInfoDao(authCardInfoDaoConfig, this);
        registerDao(AuthCardInfo.class, authCardInfoDao);

        // This is the last block. A DAO added to DaoMaster also needs a config field, a DAO field,
        // a block here, a line in clear and a getter, or it is unreachable from this session.
        chatBackGroundDaoConfig = daoConfigMap.get(ChatBackGroundDao.class).clone();
        chatBackGroundDaoConfig.initIdentityScope(type);
        chatBackGroundDao = new ChatBackGroundDao(chatBackGroundDaoConfig, this);
        registerDao(ChatBackGround.class, chatBackGroundDao);
    }

    /**
     * Empties every identity-scope cache so later loads rebuild objects from the current rows;
     * entities already held by callers stay as they are but are no longer the cached instances,
     * and no database row is touched. This is needed after rows change through raw SQL or another
     * session, because the cache would otherwise keep returning the old objects for those keys.
     * Under IdentityScopeType.None the configs have no scope, and greenDAO's clearIdentityScope
     * skips a missing one.
     */
    public void clear() {
        versionRecordDaoConfig.clearIdentityScope();
        commonInformationDaoConfig.clearIdentityScope();
        commonLocationDaoConfig.clearIdentityScope();
        feedTagDaoConfig.clearIdentityScope();
        desktopResDaoConfig.clearIdentityScope();
        seqIdRecordDaoConfig.clearIdentityScope();
        emojiGroupDaoConfig.clearIdentityScope();
        emojiDetailDaoConfig.clearIdentityScope();
        chatParnerDaoConfig.clearIdentityScope();
        chatParnerTopicDaoConfig.clearIdentityScope();
        noticeCatalogDaoConfig.clearIdentityScope();
        bubbleDetailDaoConfig.clearIdentityScope();
        bubbleRelationDaoConfig.clearIdentityScope();
        beaconDaoConfig.clearIdentityScope();
        gateWayDaoConfig.clearIdentityScope();
        regionAreaDaoConfig.clearIdentityScope();
        frameCacheDaoConfig.clearIdentityScope();
        category_SubDaoConfig.clearIdentityScope();
        categoryDaoConfig.clearIdentityScope();
        cardFieldConfigDaoConfig.clearIdentityScope();
        personalInterestDaoConfig.clearIdentityScope();
        groupInfoDaoConfig.clearIdentityScope();
        cardInfoDaoConfig.clearIdentityScope();
        discoveryHomeCacheDaoConfig.clearIdentityScope();
        discoveryHomeGroupCacheDaoConfig.clearIdentityScope();
        selectCityDaoConfig.clearIdentityScope();
        selfDescriptionDaoConfig.clearIdentityScope();
        firstPageInfoDaoConfig.clearIdentityScope();
        commonDefaultEmojiDaoConfig.clearIdentityScope();
        feedDaoConfig.clearIdentityScope();
        feedRelationDaoConfig.clearIdentityScope();
        stopAreaDaoConfig.clearIdentityScope();
        chatOperateMessageDaoConfig.clearIdentityScope();
        chatGroupMessageDaoConfig.clearIdentityScope();
        chatSingleMessageDaoConfig.clearIdentityScope();
        groupChatDesDaoConfig.clearIdentityScope();
        groupChatMemberDaoConfig.clearIdentityScope();
        groupChatMemberRelationDaoConfig.clearIdentityScope();
        recentConversationDaoConfig.clearIdentityScope();
        recentNoticeDaoConfig.clearIdentityScope();
        chatNoticeMessageDaoConfig.clearIdentityScope();
        phoneFriendDaoConfig.clearIdentityScope();
        friendContactDaoConfig.clearIdentityScope();
        recentContactDaoConfig.clearIdentityScope();
        friendTagDaoConfig.clearIdentityScope();
        friendTagRelationDaoConfig.clearIdentityScope();
        orgStaffCardDaoConfig.clearIdentityScope();
        myGroupDaoConfig.clearIdentityScope();
        toonCardDaoConfig.clearIdentityScope();
        toonCardRecommendDaoConfig.clearIdentityScope();
        trendsDaoConfig.clearIdentityScope();
        colleagueGroupDaoConfig.clearIdentityScope();
        userCollectDaoConfig.clearIdentityScope();
        colleagueGroupRelationDaoConfig.clearIdentityScope();
        messageVoiceInfoDaoConfig.clearIdentityScope();
        messageVideoInfoDaoConfig.clearIdentityScope();
        messageImgInfoDaoConfig.clearIdentityScope();
        messageFileInfoDaoConfig.clearIdentityScope();
        chatRebotMessageDaoConfig.clearIdentityScope();
        authCardInfoDaoConfig.clearIdentityScope();
        // A DAO added to the session needs a line here too, or its cache survives clear.
        chatBackGroundDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor; its loads go through this session's
     * cache, so the same row loaded through another session's DAO is a different object.
     */
    public VersionRecordDao getVersionRecordDao() {
        return versionRecordDao;
    }

    /**
     * Example: getCommonInformationDao().insert(new CommonInformation()) leaves id null, so SQLite
     * picks the rowid, the DAO writes it back into the object, and the object joins this session's
     * cache.
     */
    public CommonInformationDao getCommonInformationDao() {
        return commonInformationDao;
    }

    /**
     * Example: getCommonLocationDao().load(3L) returns the cached CommonLocation for _id 3 if this
     * session already holds one; otherwise it reads the row through readEntity and caches it, and
     * a missing row gives null.
     */
    public CommonLocationDao getCommonLocationDao() {
        return commonLocationDao;
    }

    public FeedTagDao getFeedTagDao() {
        return feedTagDao;
    }

    public DesktopResDao getDesktopResDao() {
        return desktopResDao;
    }

    public SeqIdRecordDao getSeqIdRecordDao() {
        return seqIdRecordDao;
    }

    public EmojiGroupDao getEmojiGroupDao() {
        return emojiGroupDao;
    }

    public EmojiDetailDao getEmojiDetailDao() {
        return emojiDetailDao;
    }

    public ChatParnerDao getChatParnerDao() {
        return chatParnerDao;
    }

    public ChatParnerTopicDao getChatParnerTopicDao() {
        return chatParnerTopicDao;
    }

    public NoticeCatalogDao getNoticeCatalogDao() {
        return noticeCatalogDao;
    }

    public BubbleDetailDao getBubbleDetailDao() {
        return bubbleDetailDao;
    }

    public BubbleRelationDao getBubbleRelationDao() {
        return bubbleRelationDao;
    }

    public BeaconDao getBeaconDao() {
        return beaconDao;
    }

    public GateWayDao getGateWayDao() {
        return gateWayDao;
    }

    public RegionAreaDao getRegionAreaDao() {
        return regionAreaDao;
    }

    public FrameCacheDao getFrameCacheDao() {
        return frameCacheDao;
    }

    public Category_SubDao getCategory_SubDao() {
        return category_SubDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CardFieldConfigDao getCardFieldConfigDao() {
        return cardFieldConfigDao;
    }

    public PersonalInterestDao getPersonalInterestDao() {
        return personalInterestDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public CardInfoDao getCardInfoDao() {
        return cardInfoDao;
    }

    public DiscoveryHomeCacheDao getDiscoveryHomeCacheDao() {
        return discoveryHomeCacheDao;
    }

    public DiscoveryHomeGroupCacheDao getDiscoveryHomeGroupCacheDao() {
        return discoveryHomeGroupCacheDao;
    }

    public SelectCityDao getSelectCityDao() {
        return selectCityDao;
    }

    public SelfDescriptionDao getSelfDescriptionDao() {
        return selfDescriptionDao;
    }

    public FirstPageInfoDao getFirstPageInfoDao() {
        return firstPageInfoDao;
    }

    public CommonDefaultEmojiDao getCommonDefaultEmojiDao() {
        return commonDefaultEmojiDao;
    }

    public FeedDao getFeedDao() {
        return feedDao;
    }

    public FeedRelationDao getFeedRelationDao() {
        return feedRelationDao;
    }

    public StopAreaDao getStopAreaDao() {
        return stopAreaDao;
    }

    public ChatOperateMessageDao getChatOperateMessageDao() {
        return chatOperateMessageDao;
    }

    public ChatGroupMessageDao getChatGroupMessageDao() {
        return chatGroupMessageDao;
    }

    public ChatSingleMessageDao getChatSingleMessageDao() {
        return chatSingleMessageDao;
    }

    public GroupChatDesDao getGroupChatDesDao() {
        return groupChatDesDao;
    }

    public GroupChatMemberDao getGroupChatMemberDao() {
        return groupChatMemberDao;
    }

    public GroupChatMemberRelationDao getGroupChatMemberRelationDao() {
        return groupChatMemberRelationDao;
    }

    public RecentConversationDao getRecentConversationDao() {
        return recentConversationDao;
    }

    public RecentNoticeDao getRecentNoticeDao() {
        return recentNoticeDao;
    }

    public ChatNoticeMessageDao getChatNoticeMessageDao() {
        return chatNoticeMessageDao;
    }

    public PhoneFriendDao getPhoneFriendDao() {
        return phoneFriendDao;
    }

    public FriendContactDao getFriendContactDao() {
        return friendContactDao;
    }

    public RecentContactDao getRecentContactDao() {
        return recentContactDao;
    }

    public FriendTagDao getFriendTagDao() {
        return friendTagDao;
    }

    public FriendTagRelationDao getFriendTagRelationDao() {
        return friendTagRelationDao;
    }

    public OrgStaffCardDao getOrgStaffCardDao() {
        return orgStaffCardDao;
    }

    public MyGroupDao getMyGroupDao() {
        return myGroupDao;
    }

    public ToonCardDao getToonCardDao() {
        return toonCardDao;
    }

    public ToonCardRecommendDao getToonCardRecommendDao() {
        return toonCardRecommendDao;
    }

    public TrendsDao getTrendsDao() {
        return trendsDao;
    }

    public ColleagueGroupDao getColleagueGroupDao() {
        return colleagueGroupDao;
    }

    public UserCollectDao getUserCollectDao() {
        return userCollectDao;
    }

    public ColleagueGroupRelationDao getColleagueGroupRelationDao() {
        return colleagueGroupRelationDao;
    }

    public MessageVoiceInfoDao getMessageVoiceInfoDao() {
        return messageVoiceInfoDao;
    }

    public MessageVideoInfoDao getMessageVideoInfoDao() {
        return messageVideoInfoDao;
    }

    public MessageImgInfoDao getMessageImgInfoDao() {
        return messageImgInfoDao;
    }

    public MessageFileInfoDao getMessageFileInfoDao() {
        return messageFileInfoDao;
    }

    public ChatRebotMessageDao getChatRebotMessageDao() {
        return chatRebotMessageDao;
    }

    public AuthCardInfoDao getAuthCardInfoDao() {
        return authCardInfoDao;
    }

    public ChatBackGroundDao getChatBackGroundDao() {
        return chatBackGroundDao;
    }

}
