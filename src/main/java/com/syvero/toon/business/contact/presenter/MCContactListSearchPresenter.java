/*
 * Searches contact and colleague feeds by substring for a contact search screen. It extends
 * ContactListSearchPresenter with overrides that load recent chats and colleagues and open a
 * single chat. Recent contacts and colleagues are read from local database models on the io
 * scheduler and delivered on the Android main thread. Both paths end in loadSearchData, which
 * filters the list against mSearchKey and hands the result to the view. Colleague loading first
 * registers a listener on the increment provider and starts a colleague sync, and the local read
 * runs only after that sync reports success or failure.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.IChatProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MCContactListSearchPresenter extends ContactListSearchPresenter {

    /**
     * Row limit passed to the recent-contact query.
     */
    private int maxNum = 30;

    public MCContactListSearchPresenter(IBaseView mView) {
        super(mView);
    }

    /**
     * 模糊查询同事或好友列表
     */
    @Override
    public void loadSearchData(String filter, String feedId, List<TNPFeed> mDataList) {
        // With no search key nothing is sent to the view, so whatever results were shown before
        // stay on screen.
        if (TextUtils.isEmpty(mSearchKey)) {
            return;
        }
        // A null or empty source list clears the view by passing null results and a null key.
        if (mDataList == null || mDataList.size() == 0) {
            mView.showSearchListViewData(null, null);
            return;
        }
        List<TNPFeed> mSearchList = new ArrayList<>();
        TNPFeed mTNPFeed;
        String mRemarkName;
        String title;
        for (int i = 0; i < mDataList.size(); i++) {
            mTNPFeed = mDataList.get(i);
            if (mTNPFeed == null) {
                continue;
            }
            title = mTNPFeed.getTitle();
            // For a ContactFeed, a non-empty remark name replaces the title as the match text. A
            // contact with remark "Ann" and title "Bob" matches key "An" but not key "Bo".
            // Matching uses String.contains, so it is case-sensitive.
            if (mTNPFeed instanceof ContactFeed) {
                mRemarkName = ((ContactFeed) mTNPFeed).getRemarkName();
                if (!TextUtils.isEmpty(mRemarkName)) {
                    if (mRemarkName.contains(mSearchKey)) {
                        mSearchList.add(mTNPFeed);
                    }
                } else {
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains(mSearchKey)) {
                            mSearchList.add(mTNPFeed);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains(mSearchKey)) {
                        mSearchList.add(mTNPFeed);
                    }
                }
            }
        }
        // When nothing matches, an empty list rather than null is sent, together with the key.
        mView.showSearchListViewData(mSearchList, mSearchKey);
    }

    /**
     * 查询最近聊天好友列表
     */
    @Override
    protected void loadRecentContactData() {
        IContactRecentDBModel model = new ContactRecentDBModel();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Runs on the io thread and emits the query result once per subscription.
                subscriber.onNext(model.getContactRecent(maxNum));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> tnpFeeds) {
                // Results are formatted before filtering. The search runs only if a key is still
                // set when the query returns, because mSearchKey is read at that moment and not
                // when the query was started.
                List<TNPFeed> mDataList = ContactToolUtil.formatTNPFeed(tnpFeeds);
                if (!TextUtils.isEmpty(mSearchKey)) {
                    loadSearchData(mSearchKey, mCurrentFeedId, mDataList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Registered in mSubscription so it is tracked with this presenter's other subscriptions.
        mSubscription.add(subscription);
    }

    /**
     * 打开最近联系人
     */
    @Override
    protected void openRecentFriend(Object tnpFeed) {
        //进入聊天界面
        if (tnpFeed instanceof ContactFeed) {
            ContactFeed contactFeed = (ContactFeed) tnpFeed;
            // A single chat needs both the own feed id and the peer feed id. If either is empty,
            // or the object is not a ContactFeed, nothing happens.
            if (TextUtils.isEmpty(contactFeed.getMyFeedId()) || TextUtils.isEmpty(contactFeed.getFeedId())) {
                return;
            }
            IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
            // Without a registered chat provider the tap is ignored. The view's context is cast to
            // Activity, so it must be one.
            if (chatProvider != null) {
                chatProvider.openChatSingle((Activity) mView.getContext(), contactFeed.getMyFeedId(), contactFeed.getFeedId());
            }
        }
    }

    /**
     * 最近联系人长按操作，此处不设置
     */
    @Override
    protected void setRecentFriendLongPressItem() {

    }

    /**
     * 同步后加载同事列表
     */
    @Override
    protected void loadColleagueData() {
        IIncrementProvider incrementProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        if (incrementProvider != null) {
            incrementProvider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
                @Override
                public void syncSuccess(String task, int cardType) {
                    // Only card type 6 triggers the local reload, and it does so on success and
                    // failure alike. Colleagues are therefore shown from the local database even
                    // when the sync fails.
                    if (mView != null) {
                        if (6 == cardType) {
                            loadLocalColleague();
                        }
                    }
                    // The listener removes itself after either callback, so each loadColleagueData
                    // call reacts to a single sync result.
                    incrementProvider.removeFeedListener(this);
                }

                @Override
                public void syncFailed(int cardType) {
                    if (mView != null) {
                        if (6 == cardType) {
                            loadLocalColleague();
                        }
                    }
                    incrementProvider.removeFeedListener(this);
                }
            });
            // The listener is registered before the sync starts, so a result that arrives quickly
            // is not missed.
            incrementProvider.incrementUpdateColleagueFeeds();
        }
    }

    private void loadLocalColleague() {
        IContactColleagueDBModel model = new ContactColleagueDBModel();
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // An empty or "-1" current feed id queries with an empty feed id. A feed whose
                // card type is "3" queries its own colleagues. Any other card type emits null,
                // which loadSearchData turns into a cleared list when a key is set.
                if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
                    subscriber.onNext(model.getColleaguesByFeedId(""));
                } else {
                    String cardType = FeedUtils.getCardType(mCurrentFeedId);
                    if ("3".equals(cardType)) {
                        subscriber.onNext(model.getColleaguesByFeedId(mCurrentFeedId));
                    } else {
                        subscriber.onNext(null);
                    }
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> tnpFeeds) {
                // The raw list is filtered directly, without the formatTNPFeed step that the
                // recent-contact path applies.
                loadSearchData(mSearchKey, mCurrentFeedId, tnpFeeds);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

}
