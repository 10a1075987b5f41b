/*
 * Pulls incremental server updates for six kinds of relations (own cards, own staff cards, own org
 * cards, groups, joined colleagues and contacts) and mirrors them into local tables; it also fills
 * in org names on staff cards and runs a blacklist query. Most syncs run in two steps. The entry
 * method sends the version stored in VersionDBManager and builds a shared field map or list of
 * relations on ThreadPool. It then calls IFeedProvider.obtainFeeds with a field callback that
 * reads that shared state, writes the feed table, saves the new version and clears the state. Each
 * of the six relation syncs ends in syncSuccessListener or syncFailedListener, which report a task
 * name and sync type to BackgroundTaskManager and to the registered listeners.
 */
package com.syvero.toon.business.basicmodule;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.interfaces.IIncrementModelCallback;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.TNPCompanyService;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.card.TNPRelationItemListBean;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.ColleagueEntity;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.CompanyOutput;
import com.syvero.toon.common.toontnp.company.FeedEntity;
import com.syvero.toon.common.toontnp.company.TNPComIdListForm;
import com.syvero.toon.common.toontnp.company.TNPCompanyListOutput;
import com.syvero.toon.common.toontnp.company.TNPUserIdInputForm;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedInputForm;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedList;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.toontnp.group.TNPGetGroupByUserInput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupIds;
import com.syvero.toon.common.toontnp.group.TNPMyCreateGroups;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One instance holds scratch state for each sync between the relation request and the feed
 * callback. The next run of a sync clears that state, so runs of one sync must not overlap if the
 * feed callback is to see its own entries.
 */
public class IncrementProvider implements IIncrementProvider {
    /**
     * Version sent when no version is stored. For groups and contacts, the value "0" also triggers
     * a full clear of the local table before the request.
     */
    private static final String DEFAULT_VERSION = "0";


    /**
     * 我的名片
     */
    private String currentCardVersion = DEFAULT_VERSION;
    /**
     * 名片的集合
     */
    private ArrayMap<String, ToonCard> mCardFeedsMap = new ArrayMap<String, ToonCard>();
    /**
     * Second step of the own-card sync, called by obtainFeeds with the feeds for the status-1 ids
     * gathered in incrementUpdateCardFeeds. It keeps only the feeds that have a ToonCard in
     * mCardFeedsMap, so a feed the server returns without a matching relation is written to the
     * feed table but gets no card row.
     */
    private IIncrementModelCallback<List<TNPFeed>> mMyCardCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty or null feed list skips every write, including the version save, so
                    // the next run asks again from the old version.
                    if (data != null && data.size() > 0) {
                        List<ToonCard> cardFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed feed : data) {
                                // Lookup is by feed id. If the map has A and B but the server
                                // returns only A, only card A is inserted with type "0".
                                ToonCard cf = mCardFeedsMap.get(feed.getFeedId());
                                if (cf != null) {
                                    cardFeeds.add(cf);
                                }
                            }
                        }
                        //更新我的名片feed
                        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(cardFeeds, "0");
                        //更新feed表
                        feedProvider.addOrUpdateFeedList(data);
                        // The version is saved only after cards and feeds are written, so a crash
                        // before this point makes the next run repeat the same increment instead
                        // of skipping it.
                        if (mCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("card", currentCardVersion);
                        }
                    }
                    // Cleared after use on every path, so a later run starts from an empty map
                    // even if this run wrote nothing.
                    mCardFeedsMap.clear();
                    syncSuccessListener("incrementUpdateCardFeeds", 3);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("incrementUpdateCardFeeds", 3);
        }
    };
    /**
     * 我的同事群
     */
    private String currentStaffVersion = DEFAULT_VERSION;
    /**
     * Staff cards keyed by feed id, filled by incrementUpdateStaffFeeds with type "1" and read by
     * mMyStaffCallback.
     */
    private ArrayMap<String, ToonCard> mStaffCardFeedsMap = new ArrayMap<String, ToonCard>();
    /**
     * Staff feed ids whose useStatus is not "1". They are still fetched and stored as cards, but
     * their feeds and chat info are removed in mMyStaffCallback.
     */
    private List<String> deleteStaffFeedIdList = new ArrayList<>();
    /**
     * Second step of the staff-card sync. For each returned feed with a known card, it deletes
     * colleague rows tied to inactive cards, then stores every matched card (active or not) as
     * type "1". It adds all returned feeds to the feed table before deleting the inactive ones, so
     * inactive staff feeds end up absent from it.
     */
    private IIncrementModelCallback<List<TNPFeed>> mMyStaffCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean meta, final List<TNPFeed> feedList) {
            super.onSuccess(meta, feedList);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (feedList != null && feedList.size() > 0) {
                        List<ToonCard> staffFeeds = new ArrayList<>();
                        List<String> useStartTag = new ArrayList<>();
                        Map<String, String> deleteMyFeed = new HashMap<>();
                        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
                        if (contactProvider != null) {
                            // The loop runs only when IContactProvider is available. Without it,
                            // staffFeeds stays empty and no staff cards are written, although the
                            // feed writes below still happen.
                            for (TNPFeed feed : feedList) {
                                ToonCard toonCard = mStaffCardFeedsMap.get(feed.getFeedId());
                                if (toonCard != null) {
                                    // TextUtils.equals treats null as unequal to "1", so a card
                                    // with no use status also has its colleagues removed.
                                    if (!TextUtils.equals(toonCard.getUseStatus(), "1")) {
                                        contactProvider.deleteColleagueByMyFeedId(feed.getFeedId());
                                    }
                                    staffFeeds.add(toonCard);
                                }
                            }
                        }
                        // The card write comes first, then the feed table. Inactive ids are
                        // deleted from the feed table only after addOrUpdateFeedList, otherwise
                        // the add would bring them back.
                        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(staffFeeds, "1");
                        staffFeeds.clear();
                        feedProvider.addOrUpdateFeedList(feedList);
                        // deleteChatInfo is called once per inactive feed id with a null first
                        // argument, the same way the card and org syncs do it.
                        if (deleteStaffFeedIdList != null && !deleteStaffFeedIdList.isEmpty()) {
                            feedProvider.deleteFeedById(deleteStaffFeedIdList.toArray(new String[deleteStaffFeedIdList.size()]));
                            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                            if (provider != null) {
                                for (String feedId : deleteStaffFeedIdList) {
                                    provider.deleteChatInfo(null, feedId);
                                }
                            }
                        }
                        // The version is saved only when the first step produced at least one
                        // card, which is always the case once this branch runs after a non-empty
                        // relation list.
                        if (mStaffCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("staffCard", currentStaffVersion);
                        }
                    }
                    // The success is reported before the scratch state is cleared, unlike the card
                    // and org callbacks; listeners run synchronously inside syncSuccessListener
                    // before the clear.
                    syncSuccessListener("incrementUpdateStaffFeeds", 4);
                    mStaffCardFeedsMap.clear();
                    deleteStaffFeedIdList.clear();
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("incrementUpdateStaffFeeds", 4);
        }
    };
    /**
     * 我的单位
     */
    private String tempOrgVersion = DEFAULT_VERSION;
    /**
     * Org cards keyed by feed id, filled by incrementUpdateOrgCardFeeds with type "2".
     */
    private ArrayMap<String, ToonCard> mOrgCardFeedsMap = new ArrayMap<String, ToonCard>();
    /**
     * Org feed ids whose useStatus is not "1", collected in the first step.
     */
    private List<String> deleteOrgFeedIdList = new ArrayList<>();
    /**
     * Second step of the org card sync. Inactive org feeds are deleted after addOrUpdateFeedList,
     * so they end up absent from the feed table.
     */
    private IIncrementModelCallback<List<TNPFeed>> mMyCompanyCallback = new IIncrementModelCallback<List<TNPFeed>>() {

        // Same shape as the own-card callback, but matched cards are stored as type "2" and the
        // version key is "orgCard".
        @Override
        public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty feed list skips the deletes too, so inactive org ids collected in
                    // the first step are only removed from the feed table when at least one feed
                    // comes back.
                    if (data != null && data.size() > 0) {
                        List<ToonCard> orgFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed feed : data) {
                                ToonCard of = mOrgCardFeedsMap.get(feed.getFeedId());
                                if (of != null) {
                                    orgFeeds.add(of);
                                }
                            }
                        }
                        //更新我的单位feed
                        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(orgFeeds, "2");
                        //更新feed表
                        feedProvider.addOrUpdateFeedList(data);
                        //删除feed表单
                        if (deleteOrgFeedIdList != null && !deleteOrgFeedIdList.isEmpty()) {
                            // Chat info is removed per id for each inactive org feed.
                            feedProvider.deleteFeedById(deleteOrgFeedIdList.toArray(new String[deleteOrgFeedIdList.size()]));
                            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                            if (provider != null) {
                                for (String feedId : deleteOrgFeedIdList) {
                                    provider.deleteChatInfo(null, feedId);
                                }
                            }
                        }
                        // tempOrgVersion was set from the server response in the first step and is
                        // saved here only after the writes above.
                        if (mOrgCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("orgCard", tempOrgVersion);
                        }
                    }
                    // The delete list is not cleared here; incrementUpdateOrgCardFeeds clears it
                    // at the start of the next run.
                    mOrgCardFeedsMap.clear();
                    syncSuccessListener("incrementUpdateOrgCardFeeds", 5);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("incrementUpdateOrgCardFeeds", 5);
        }
    };

    /**
     * 我的群组
     */
    private String currentGroupVersion = DEFAULT_VERSION;
    /**
     * Group relations built by incrementUpdateGroupFeeds. They are saved before the feed fetch, so
     * this callback only needs to clear the list.
     */
    private List<GroupFeed> mGroupList = new ArrayList<>();
    /**
     * Second step of the group sync. The group rows and the "group" version are already saved, so
     * this callback only writes the group feeds.
     */
    private IIncrementModelCallback<List<TNPFeed>> mGroupCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty list writes nothing but is still reported as success.
                    if (data != null && data.size() > 0) {
                        //保存群组到本地数据库
                        feedProvider.addOrUpdateFeedList(data);
                    }
                    // Cleared here as well as at the start of each group run, so the list does not
                    // keep entries across runs.
                    mGroupList.clear();
                    syncSuccessListener("getMyGroupFeedsByUserId", 2);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("getMyGroupFeedsByUserId", 2);
        }
    };

    /**
     * 我加入的同事群
     */
    private String tempJoinStaffVersion = DEFAULT_VERSION;
    /**
     * Colleague relations built by incrementUpdateColleagueFeeds, one item per colleague feed,
     * each with the user's own card feed id as myFeedId.
     */
    private List<TNPStaffCardItem> mStaffList = new ArrayList<>();
    /**
     * Second step of the joined-colleague sync, which writes the colleague feeds and then the
     * colleague relations from mStaffList.
     */
    private IIncrementModelCallback<List<TNPFeed>> mJoinStaffCardCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.size() > 0) {
                        //保存同事feed到Feed表
                        feedProvider.addOrUpdateFeedList(data);
                        //保存同事关系
                        if (mStaffList.size() > 0) {
                            // If IContactProvider is missing, the relations are not written, but
                            // the "JoinStaffCard" version is still saved below.
                            IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
                            if (provider != null) {
                                provider.insertColleagueInfo(mStaffList);
                            }
                            // Saved only when mStaffList has items. An empty feed response leaves
                            // the stored version unchanged.
                            VersionDBManager.getInstance().replace("JoinStaffCard", tempJoinStaffVersion);
                        }
                    }
                    mStaffList.clear();
                    syncSuccessListener("obtainStaffFeedByUserId", 6);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("obtainStaffFeedByUserId", 6);
        }
    };


    /**
     * 联系人
     */
    private String currentContactVersion = DEFAULT_VERSION;
    /**
     * Contact relations copied from the server response in incrementUpdateContactFeed and written
     * as friend rows by mContactCallback.
     */
    private List<ContactFeed> mContactList = new ArrayList<>();
    /**
     * Second step of the contact sync, which writes the contact feeds and then the friend
     * relations.
     */
    private IIncrementModelCallback<List<TNPFeed>> mContactCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other callbacks, only null is tested, so an empty feed list still
                    // writes the relations and saves the "contact" version.
                    if (data != null) {
                        //保存好友feed到本地数据库
                        feedProvider.addOrUpdateFeedList(data);
                        //保存好友关系
                        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                        contactFriendDBModel.addOrUpdateContactFeeds(mContactList);
                        // currentContactVersion is whatever the server sent in the first step. If
                        // that was null, a null version is stored.
                        VersionDBManager.getInstance().replace("contact", currentContactVersion);
                    }
                    mContactList.clear();
                    syncSuccessListener("incrementUpdateContactFeed", 1);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("incrementUpdateContactFeed", 1);
        }
    };

    //同步监听数组
    private List<IncrementSyncListener> mFeedListenerList = new CopyOnWriteArrayList<>();
    /**
     * Fetched once in the constructor and used by every sync without a null check, so all syncs
     * depend on IFeedProvider being registered before this object is built.
     */
    private IFeedProvider feedProvider = null;

    public IncrementProvider() {
        feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
    }

    /**
     * 根据名片版本号获取最新的我的名片
     */
    @Override
    public void incrementUpdateCardFeeds() {
        // First step of the own-card sync. Relations with status 1 are kept and fetched, and any
        // other status removes that feed from the feed, contact, chat, group and card tables.
        TNPGetListRelationItemInput input = new TNPGetListRelationItemInput();
        String version = VersionDBManager.getInstance().getVersion("card");
        // With no stored version, it falls back to the last version this instance received, or "0"
        // on a fresh instance.
        if (TextUtils.isEmpty(version)) {
            version = currentCardVersion;
        }
        input.setVersion(version);
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider == null) {
            syncFailedListener("incrementUpdateCardFeeds", 3);
            return;
        }
        // The listener clears the map on the callback thread but fills it on ThreadPool, so the
        // map is empty before the fill starts.
        cardProvider.getListRelationItem(input, new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean meta, final TNPGetListRelationItemResult data) {
                mCardFeedsMap.clear();
                if (data != null) {
                    final List<TNPRelationItemListBean> cardRelation = data.getRelationItemList();
                    if (cardRelation != null && !cardRelation.isEmpty()) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The server version is held in memory only. mMyCardCallback
                                // persists it after the feeds are written.
                                currentCardVersion = data.getVersion() + "";
                                List<String> feedIds = new ArrayList<>(40);
                                List<String> deleteFeedId = new ArrayList<>();
                                for (TNPRelationItemListBean item : cardRelation) {
                                    // Example: items A (status 1), B (status 0) and C (status 1)
                                    // give feedIds [A, C] with cards of type "0" in the map, and
                                    // deleteFeedId [B].
                                    if (item.getStatus() == 1) {
                                        feedIds.add(item.getFeedId());
                                        ToonCard cardFeed = new ToonCard();
                                        cardFeed.setFeedId(item.getFeedId());
                                        cardFeed.setUseStatus(item.getUseStatus() + "");
                                        cardFeed.setType("0");
                                        mCardFeedsMap.put(item.getFeedId(), cardFeed);
                                    } else {
                                        deleteFeedId.add(item.getFeedId());
                                    }
                                }
                                //与feed表数据保持一致
                                if (!deleteFeedId.isEmpty()) {
                                    // The removed ids are cleared from the feed table first, then
                                    // contacts keyed by these own feed ids, chats, groups tied to
                                    // these cards, and finally the card rows.
                                    feedProvider.deleteFeedById(deleteFeedId.toArray(new String[deleteFeedId.size()]));
                                    //联系人
                                    IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
                                    if (contactProvider != null) {
                                        contactProvider.deleteContactByMyFeedIdList(deleteFeedId);
                                    }
                                    //聊天
                                    IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                                    if (provider != null) {
                                        for (String feedId : deleteFeedId) {
                                            provider.deleteChatInfo(null, feedId);
                                        }
                                    }
                                    //群组
                                    FeedGroupProvider.getInstance().deleteMyGroupByCardList(deleteFeedId);
                                    //名片
                                    FeedCardProvider.getInstance().deleteCardByFeedIds(deleteFeedId);
                                }
                                // If every relation was a deletion, no fetch is made and success
                                // is reported at once. The version is then not saved, because only
                                // mMyCardCallback saves it.
                                if (!feedIds.isEmpty()) {
                                    feedProvider.obtainFeeds(feedIds, mMyCardCallback);
                                } else {
                                    // In this path the new version is not written, so the same
                                    // deletions come back on the next run.
                                    syncSuccessListener("incrementUpdateCardFeeds", 3);
                                }
                            }
                        });
                        return;
                    }
                }
                // A null result or an empty relation list counts as success with nothing to
                // change.
                syncSuccessListener("incrementUpdateCardFeeds", 3);
            }

            @Override
            public void onFail(int code) {
                syncFailedListener("incrementUpdateCardFeeds", 3);
            }
        });
    }

    /**
     * First step of the own staff-card sync, keyed by the user id from SharedPreferencesUtil and
     * the "staffCard" version.
     */
    @Override
    public void incrementUpdateStaffFeeds() {
        TNPUserIdInputForm input = new TNPUserIdInputForm();
        String version = VersionDBManager.getInstance().getVersion("staffCard");
        if (TextUtils.isEmpty(version)) {
            version = currentStaffVersion;
        }
        input.setVersion(version);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        if (provider == null) {
            syncFailedListener("incrementUpdateStaffFeeds", 4);
            return;
        }
        provider.getListStaffCardByUserId(input, new ToonModelListener<CompanyDataEntity<FeedEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, final CompanyDataEntity<FeedEntity> data) {
                // Both scratch fields are reset here before the ThreadPool task refills them.
                mStaffCardFeedsMap.clear();
                deleteStaffFeedIdList.clear();
                if (data != null) {
                    final List<FeedEntity> cardReleation = data.getList();
                    if (cardReleation != null && !cardReleation.isEmpty()) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Kept in memory until mMyStaffCallback saves it under
                                // "staffCard".
                                currentStaffVersion = data.getVersion() + "";
                                List<String> feedIds = new ArrayList<>(40);
                                for (FeedEntity item : cardReleation) {
                                    // Every item is fetched and gets a card, whatever its status.
                                    // An item whose useStatus is not "1" is also listed for later
                                    // deletion from the feed table.
                                    if (!TextUtils.equals("1", item.getUseStatus())) {
                                        deleteStaffFeedIdList.add(item.getFeedId());
                                    }
                                    feedIds.add(item.getFeedId());
                                    ToonCard cardFeed = new ToonCard();
                                    cardFeed.setFeedId(item.getFeedId());
                                    cardFeed.setUseStatus(item.getUseStatus() + "");
                                    cardFeed.setType("1");
                                    mStaffCardFeedsMap.put(item.getFeedId(), cardFeed);
                                }
                                // No early exit here, because the list is known to be non-empty,
                                // so feedIds has at least one id.
                                feedProvider.obtainFeeds(feedIds, mMyStaffCallback);
                            }
                        });
                        return;
                    }
                }
                syncSuccessListener("incrementUpdateStaffFeeds", 4);
            }

            @Override
            public void onFail(int code) {
                syncFailedListener("incrementUpdateStaffFeeds", 4);
            }
        });
    }

    /**
     * Fills in the org name on each staff card (type "1"). It fetches the staff feeds for their
     * company ids, asks IComProvider for company info once per distinct id, and writes one
     * TNPCardFeed per staff feed whose company was found. It reports completion as
     * "getStaffOrgName" to BackgroundTaskManager directly and never to the sync listeners.
     */
    @Override
    public void getOrgNameByStaff() {
        // Reads the staff card ids from the local card table, so this depends on
        // incrementUpdateStaffFeeds having run first. With no staff cards, success is reported at
        // once.
        List<String> staffFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        if (staffFeedIds == null || staffFeedIds.isEmpty()) {
            BackgroundTaskManager.getInstance().notification("getStaffOrgName", true);
            return;
        }
        // Fetched through ToonCallback rather than a field callback, because the result does not
        // have to be matched against shared scratch state.
        feedProvider.obtainFeeds(staffFeedIds, new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
                super.onSuccess(meta, data);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && !data.isEmpty()) {
                            List<String> comIdList = new ArrayList<>();
                            HashMap<String/*staffFeedId*/, String/*ComId*/> staffFeedId2ComIdMap = new HashMap<>();
                            // Builds a list of distinct company ids and a map from staff feed id
                            // to company id. Example: F1→c1, F2→c1, F3→null gives comIdList [c1]
                            // and map {F1:c1, F2:c1}.
                            for (TNPFeed feed : data) {
                                // A repeated company id only adds the map entry, so the request
                                // below carries each company once.
                                if (comIdList.contains(feed.getComId())) {
                                    staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                                    continue;
                                }
                                if (feed.getComId() != null) {
                                    comIdList.add(feed.getComId());
                                    staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                                }
                            }
                            IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
                            // Also success when no feed had a company id, since there is nothing
                            // to look up.
                            if (provider == null || comIdList.isEmpty()) {
                                BackgroundTaskManager.getInstance().notification("getStaffOrgName", true);
                                return;
                            }
                            CompositeSubscription mSubscriptions = new CompositeSubscription();
                            TNPComIdListForm input = new TNPComIdListForm();
                            input.setComIdList(comIdList);
                            // Runs the request and its handling on the io scheduler. The
                            // subscription goes into a local CompositeSubscription, so nothing
                            // held by this class can unsubscribe it.
                            Subscription subscription = provider.getCompanyInfoByComIdList_User(input)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Subscriber<TNPCompanyListOutput>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            BackgroundTaskManager.getInstance().notification("getStaffOrgName", false);
                                        }

                                        @Override
                                        public void onNext(TNPCompanyListOutput orgTagIconEntity) {
                                            // A null or empty company list returns without writing
                                            // cards or calling notification.
                                            if (orgTagIconEntity == null || orgTagIconEntity.getCompanyList() == null || orgTagIconEntity.getCompanyList().isEmpty()) {
                                                return;
                                            }
                                            List<CompanyOutput> companyList = orgTagIconEntity.getCompanyList();
                                            Set<Map.Entry<String, String>> entries = staffFeedId2ComIdMap.entrySet();
                                            List<TNPCardFeed> staffFeeds = new ArrayList<>();
                                            // For each staff feed, the first company with the same
                                            // id supplies the name. Staff feeds whose company is
                                            // missing from the response get no update.
                                            for (Map.Entry<String, String> entry : entries) {
                                                for (CompanyOutput companyOutput : companyList) {
                                                    if (TextUtils.equals(entry.getValue(), companyOutput.getComId())) {
                                                        TNPCardFeed cardItem = new TNPCardFeed();
                                                        cardItem.setOrgName(companyOutput.getComName());
                                                        cardItem.setFeedId(entry.getKey());
                                                        staffFeeds.add(cardItem);
                                                        break;
                                                    }
                                                }
                                            }
                                            // Only org name and feed id are set on each
                                            // TNPCardFeed passed to updateToonCardFeeds.
                                            FeedCardProvider.getInstance().updateToonCardFeeds(staffFeeds);
                                            BackgroundTaskManager.getInstance().notification("getStaffOrgName", true);
                                        }
                                    });
                            mSubscriptions.add(subscription);
                            return;
                        }
                        BackgroundTaskManager.getInstance().notification("getStaffOrgName", true);
                    }
                });

            }

            // A failure of the feed fetch is reported as a failed "getStaffOrgName".
            @Override
            public void onFail(int code) {
                super.onFail(code);
                BackgroundTaskManager.getInstance().notification("getStaffOrgName", false);
            }
        });
    }

    /**
     * First step of the own org-card sync. It sends the "orgCard" version exactly as stored, with
     * no in-memory fallback like the card and staff syncs use.
     */
    @Override
    public void incrementUpdateOrgCardFeeds() {
        TNPUserIdInputForm input = new TNPUserIdInputForm();
        // A missing stored version is passed on as returned by VersionDBManager.
        input.setVersion(VersionDBManager.getInstance().getVersion("orgCard"));
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        if (provider == null) {
            syncFailedListener("incrementUpdateOrgCardFeeds", 5);
            return;
        }
        provider.getListOrgCardByUserId(input, new ToonModelListener<CompanyDataEntity<FeedEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, final CompanyDataEntity<FeedEntity> data) {
                // Both scratch fields are reset before the ThreadPool task refills them.
                mOrgCardFeedsMap.clear();
                deleteOrgFeedIdList.clear();
                if (data != null) {
                    final List<FeedEntity> cardReleation = data.getList();
                    if (cardReleation != null && !cardReleation.isEmpty()) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                tempOrgVersion = data.getVersion() + "";
                                List<String> feedIds = new ArrayList<>(40);
                                for (FeedEntity item : cardReleation) {
                                    // Compared with equals on the literal, so a null useStatus
                                    // also counts as inactive. Inactive ids are still fetched and
                                    // stored as type "2" cards.
                                    if (!"1".equals(item.getUseStatus())) {
                                        deleteOrgFeedIdList.add(item.getFeedId());
                                    }
                                    feedIds.add(item.getFeedId());
                                    ToonCard cardFeed = new ToonCard();
                                    cardFeed.setFeedId(item.getFeedId());
                                    cardFeed.setUseStatus(item.getUseStatus() + "");
                                    cardFeed.setType("2");
                                    mOrgCardFeedsMap.put(item.getFeedId(), cardFeed);
                                }
                                feedProvider.obtainFeeds(feedIds, mMyCompanyCallback);
                            }
                        });
                        return;
                    }
                }
                syncSuccessListener("incrementUpdateOrgCardFeeds", 5);
            }

            @Override
            public void onFail(int code) {
                syncFailedListener("incrementUpdateOrgCardFeeds", 5);
            }
        });
    }

    /**
     * First step of the group sync. It asks the group service for groups the user created and
     * joined, saves them with the version, then fetches their feeds through mGroupCallback.
     */
    @Override
    public void incrementUpdateGroupFeeds() {
        String localGroupVersion = VersionDBManager.getInstance().getVersion("group");
        TNPGetGroupByUserInput input = new TNPGetGroupByUserInput();
        if (TextUtils.isEmpty(localGroupVersion)) {
            localGroupVersion = currentGroupVersion;
        }
        input.setVersion(localGroupVersion);
        // Version "0" means a full fetch, so all local groups are cleared first. The server list
        // then becomes the complete set.
        if (TextUtils.equals(DEFAULT_VERSION, input.getVersion())) {
            FeedGroupProvider.getInstance().clear();
        }
        ToonCallback<TNPGroupCardByUserMapOutput> callback = new ToonCallback<TNPGroupCardByUserMapOutput>() {
            @Override
            public void onSuccess(MetaBean meta, final TNPGroupCardByUserMapOutput data) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The list is reset on the pool thread before it is refilled, so a run
                        // starts from an empty list.
                        mGroupList.clear();
                        if (data == null) {
                            // A null response counts as a failure here, whereas the card, staff
                            // and org syncs count a null result as success.
                            syncFailedListener("getMyGroupFeedsByUserId", 2);
                            return;
                        }
                        TNPMyCreateGroups result = data.getMap();
                        if (result != null) {
                            // Stored as returned by the server, with no string conversion.
                            currentGroupVersion = data.getVersion();
                            List<String> feedIds = new ArrayList<>();
                            List<TNPGroupIds> myCreateGpFeeds = result.getMyCreateGroups();//我创建的群组
                            if (myCreateGpFeeds != null && myCreateGpFeeds.size() > 0) {
                                // Created groups get type "2" and joined groups type "3". isDel is
                                // copied from the server, and both loops add the group feed id to
                                // the fetch list.
                                for (TNPGroupIds tgf : myCreateGpFeeds) {
                                    GroupFeed info = new GroupFeed();
                                    info.setFeedId(tgf.getGroupFeedId());
                                    info.setCardFeedId(tgf.getCardFeedId());
                                    info.setIsDel(tgf.getIsDel());
                                    info.setType("2");
                                    mGroupList.add(info);
                                    feedIds.add(tgf.getGroupFeedId());
                                }
                            }
                            // A group present in both lists gets two entries and its feed id is
                            // requested twice.
                            List<TNPGroupIds> myJoinGpFeeds = result.getMyJoinGroups();//我加入的群组
                            if (myJoinGpFeeds != null && myJoinGpFeeds.size() > 0) {
                                for (TNPGroupIds tgf : myJoinGpFeeds) {
                                    GroupFeed info = new GroupFeed();
                                    info.setFeedId(tgf.getGroupFeedId());
                                    info.setCardFeedId(tgf.getCardFeedId());
                                    info.setIsDel(tgf.getIsDel());
                                    info.setType("3");
                                    mGroupList.add(info);
                                    feedIds.add(tgf.getGroupFeedId());
                                }
                            }
                            // Groups and the version are saved before the feed fetch, so a later
                            // failure in mGroupCallback does not roll back the version.
                            if (feedIds.size() > 0) {
                                //把我所有的群组保存到本地
                                FeedGroupProvider.getInstance().addOrUpdateMyGroups(mGroupList);
                                // Later runs send this version and so do not trigger the clear
                                // above.
                                VersionDBManager.getInstance().replace("group", currentGroupVersion);
                                //根据群组id获取群组详情
                                feedProvider.obtainFeeds(feedIds, mGroupCallback);
                            } else {
                                syncSuccessListener("getMyGroupFeedsByUserId", 2);
                            }
                        } else {
                            syncSuccessListener("getMyGroupFeedsByUserId", 2);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code) {
                syncFailedListener("getMyGroupFeedsByUserId", 2);
            }
        };
        TNPGroupService.getGroupCardByUser(input, callback);
    }

    /**
     * First step of the joined-colleague sync. The response groups colleagues under each of the
     * user's own card feeds, and these are flattened into mStaffList before the feeds are fetched.
     */
    @Override
    public void incrementUpdateColleagueFeeds() {
        TNPUserIdInputForm input = new TNPUserIdInputForm();
        // The "JoinStaffCard" version is passed as stored, with no in-memory fallback.
        input.setVersion(VersionDBManager.getInstance().getVersion("JoinStaffCard"));
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        ToonCallback<CompanyDataEntity<ColleagueEntity>> callback = new ToonCallback<CompanyDataEntity<ColleagueEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, final CompanyDataEntity<ColleagueEntity> data) {
                super.onSuccess(meta, data);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> feedIds = new ArrayList<>();
                        // A null or empty response is success with no change. mStaffList keeps
                        // whatever the last callback left in it, which is empty after a completed
                        // run.
                        if (data == null || data.getList() == null || data.getList().size() <= 0) {
                            syncSuccessListener("obtainStaffFeedByUserId", 6);
                            return;
                        }
                        mStaffList.clear();
                        tempJoinStaffVersion = data.getVersion();
                        List<ColleagueEntity> entityList = data.getList();
                        // Example: entity with myFeedId M and colleagues X and Y gives two items,
                        // (X, M) and (Y, M), and feedIds [X, Y].
                        for (ColleagueEntity entity : entityList) {
                            List<FeedEntity> feedList = entity.getColleagueList();
                            if (feedList != null && feedList.size() > 0) {
                                for (FeedEntity feed : feedList) {
                                    TNPStaffCardItem joinStaff = new TNPStaffCardItem();
                                    joinStaff.setUseStatus(feed.getUseStatus());
                                    joinStaff.setFeedId(feed.getFeedId());
                                    // The owning card id links each colleague to the user's own
                                    // card that sees it. Colleague rows for an inactive own card
                                    // are removed by the staff sync through
                                    // deleteColleagueByMyFeedId.
                                    joinStaff.setMyFeedId(entity.getMyFeedId());
                                    mStaffList.add(joinStaff);
                                    feedIds.add(feed.getFeedId());
                                }
                            }
                        }
                        // Entities with no colleagues leave feedIds empty, which is still success,
                        // and the version is then not saved.
                        if (feedIds.size() > 0) {
                            feedProvider.obtainFeeds(feedIds, mJoinStaffCardCallback);
                        } else {
                            syncSuccessListener("obtainStaffFeedByUserId", 6);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code) {
                syncFailedListener("obtainStaffFeedByUserId", 6);
            }
        };
        TNPCompanyService.getListStaffContactByUserId(input, callback);
    }

    /**
     * First step of the contact sync. It requests friend relations newer than the stored "contact"
     * version and copies them into mContactList for mContactCallback.
     */
    @Override
    public void incrementUpdateContactFeed() {
        String localContactVersion = VersionDBManager.getInstance().getVersion("contact");
        // Only a stored value of exactly "0" clears the friend table. An empty or null version
        // does not match and clears nothing.
        if (TextUtils.equals(localContactVersion, DEFAULT_VERSION)) {
            IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
            contactFriendDBModel.clear();
        }

        TNPContactFeedInputForm input = new TNPContactFeedInputForm();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The version is sent as stored, with no fallback to currentContactVersion.
        input.setVersion(localContactVersion);
        ToonCallback<TNPContactFeedList> callback = new ToonCallback<TNPContactFeedList>() {
            @Override
            public void onSuccess(MetaBean meta, final TNPContactFeedList data) {
                super.onSuccess(meta, data);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Reset on the pool thread before the refill. mContactCallback clears it
                        // again after writing.
                        mContactList.clear();
                        if (data != null) {
                            // Taken from any non-null response, but persisted only if the feed
                            // fetch succeeds.
                            currentContactVersion = data.getVersion();
                            List<ContactFeed> contactFeeds = data.getContactList();
                            // An empty contact list reports success at once, without saving the
                            // new version.
                            if (contactFeeds != null && contactFeeds.size() > 0) {
                                List<String> feedIds = new ArrayList<>();
                                for (ContactFeed tcf : contactFeeds) {
                                    feedIds.add(tcf.getFeedId());
                                    mContactList.add(tcf);
                                }
                                feedProvider.obtainFeeds(feedIds, mContactCallback);
                            } else {
                                syncSuccessListener("incrementUpdateContactFeed", 1);
                            }
                        } else {
                            syncSuccessListener("incrementUpdateContactFeed", 1);
                        }
                    }
                });

            }

            @Override
            public void onFail(int code) {
                syncFailedListener("incrementUpdateContactFeed", 1);
            }
        };
        TNPContactService.getContactFriendFeed(input, callback);


    }

    /**
     * 获取黑名单列表
     */
    @Override
    public void incrementUpdateFeedRelationList() {
        // Queries the blacklist switch list from the stored "backList" version on the io
        // scheduler. Any emitted value is reported as a successful "getBlackList", and an error as
        // a failed one.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        TNPSetSwitchInput inputForm = new TNPSetSwitchInput();
        inputForm.setUserId(userId);
        inputForm.setVersion(VersionDBManager.getInstance().getVersion("backList"));
        IContactNetworkModel mContactNetworkModel = new ContactNetworkModel();
        // The returned list is not stored by this method; the observer only reports the outcome to
        // BackgroundTaskManager.
        mContactNetworkModel.querySwitchInfo(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<TNPUserSwitchList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BackgroundTaskManager.getInstance().notification("getBlackList", false);
                    }

                    @Override
                    public void onNext(TNPUserSwitchList tnpUserSwitchList) {
                        // Called once per emitted value. A stream that completes without a value
                        // reports nothing.
                        BackgroundTaskManager.getInstance().notification("getBlackList", true);
                    }
                });
    }

    /**
     * 移除添加Feed监听，线程安全
     *
     * @param incrementSyncListener
     */
    @Override
    public void removeFeedListener(IncrementSyncListener incrementSyncListener) {
        // CopyOnWriteArrayList copies on remove, so a listener removed during a notification still
        // gets that notification from the snapshot being iterated.
        if (mFeedListenerList != null && incrementSyncListener != null) {
            mFeedListenerList.remove(incrementSyncListener);
        }
    }

    /**
     * 添加Feed更新监听
     *
     * @param incrementSyncListener
     */
    @Override
    public void addFeedListener(IncrementSyncListener incrementSyncListener) {
        // The contains check keeps one registration per listener, so a listener is notified once
        // per sync even if it is added repeatedly.
        if (mFeedListenerList != null && incrementSyncListener != null && !mFeedListenerList.contains(incrementSyncListener)) {
            mFeedListenerList.add(incrementSyncListener);
        }
    }

    /**
     * Synchronized on the instance, so reports from different ThreadPool tasks reach the listeners
     * one at a time and never interleave.
     */
    private synchronized void syncSuccessListener(String taskName, int syncType) {
        // Type 6 (joined colleagues) is not reported to BackgroundTaskManager, but it still
        // reaches the listeners below.
        if (syncType != 6) {//同事群单独处理
            BackgroundTaskManager.getInstance().notification(taskName, true);
        }
        // Iterates a snapshot of the copy-on-write list, so listeners may add or remove themselves
        // during the callback without a ConcurrentModificationException.
        Iterator<IncrementSyncListener> iterator = mFeedListenerList.iterator();
        while (iterator.hasNext()) {
            IncrementSyncListener feedSyncListener = iterator.next();
            if (feedSyncListener != null) {
                feedSyncListener.syncSuccess(taskName, syncType);
            }
        }
    }

    /**
     * Reports the failed task to BackgroundTaskManager with false and then goes through the
     * registered listeners, under the same instance lock as syncSuccessListener.
     */
    private synchronized void syncFailedListener(String taskName, int syncType) {
        if (syncType != 6) {//同事群单独处理
            BackgroundTaskManager.getInstance().notification(taskName, false);
        }
        Iterator<IncrementSyncListener> iterator = mFeedListenerList.iterator();
        while (iterator.hasNext()) {
            IncrementSyncListener feedSyncListener = iterator.next();
            if (feedSyncListener != null) {
                feedSyncListener.syncSuccess(taskName, syncType);
            }
        }
    }

}
