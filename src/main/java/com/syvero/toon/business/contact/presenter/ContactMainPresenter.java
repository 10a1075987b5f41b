/*
 * Drives the contact home screen's counters by counting friends, services, groups, chats and
 * colleagues for the current card on an io thread, then pushing the totals to the view on the main
 * thread. loadData and switchCard record mFeedId and start the count queries. registerDataListener
 * wires an event-bus filter, a broadcast receiver and two 2-second timers that re-run the friend
 * and staff queries. The counts live in fields shared between background work and main-thread
 * callbacks, so each view update shows whatever the latest query stored. updateColleague starts
 * three remote requests, and doNext re-reads the colleague count once all three have reported;
 * onDestroyPresenter cancels the collected subscriptions and drops the view and receiver.
 */
package com.syvero.toon.business.contact.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.contract.IFeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.contract.ContactMainContract;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.util.ContactPropertyUtil;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshStaffEvent;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactMainPresenter implements ContactMainContract.Presenter{
    /**
     * Collects the background subscribers plus the bus and timer subscriptions so
     * onDestroyPresenter can cancel them in one call; it is set to null after destroy.
     */
    private CompositeSubscription mSubscriptions;
    private FriendReceiver mReceiver;
    private ContactMainContract.View mView;
    /**
     * Current card id. The receivers and timers read it when they fire, not when they were
     * registered, so a later switchCard changes what they count.
     */
    private String mFeedId;
    /**
     * Address-book value shown by the view: -1 when the import hint preference is set, otherwise
     * the number of status "1" entries, or 0 when there are none, no provider, no address book or
     * no contact permissions.
     */
    private int mNoExchangeNum = 0;
    /**
     * These counts are written on the io thread and read in main-thread callbacks; each starts at
     * 0 until its query has run.
     */
    private long mFriendNum;
    private long mColleagueNum;
    private long mServiceNum;
    private long mGroupNum;
    private long mChatNum;
    /**
     * Counts finished steps of updateColleague (the type-6 sync callback, the group list request
     * and the favourite colleague request); doNext acts only when it reaches exactly 3.
     */
    private int mInterfaceCount = 0;
    public ContactMainPresenter(ContactMainContract.View view){
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void registerDataListener() {
        // The bus filter and timer for friend data come first, then the broadcast receiver, then
        // the staff event and timer.
        registerFrameReceiver();
        registerFriendReceiver();
        registerStaffReceiver();
    }

    @Override
    public void loadData(String feedId) {
        // Stored first so the timers and receivers that fire later count the same card.
        mFeedId = feedId;
        //判断是否需要展示同事和服务栏目
        ContactPropertyUtil config = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactPropertyUtil.class);
        // With no config object the staff query still runs, so the colleague row decision falls
        // back to the card-type check in getStaffData.
        if (config != null){
            if (config.isShowColleagueAndService()){
                getStaffData(false);
            }else{
                // Both rows are hidden only when the config explicitly turns them off;
                // getStaffData is then skipped.
                mView.showColleagueItem(false);
                mView.showServiceItem(false);
            }
        }else {
            getStaffData(false);
        }
        getFriendData(feedId);
        // Passing true also starts updateColleague, so a first load triggers the remote colleague
        // sync while switchCard does not.
        getColleagueData(feedId, true);
    }

    @Override
    public void switchCard(String feedId) {
        // Recounts only friend and colleague data; the staff row and remote sync are left as they
        // were.
        mFeedId = feedId;
        getFriendData(feedId);
        getColleagueData(feedId,false);
    }

    /** 从数据库中获取好友、服务、群组和群聊数量
     * @param feedId
     */
    private void getFriendData(final String feedId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                IContactFriendDBModel friendDBModel = new ContactFriendDBModel();
                mFriendNum = friendDBModel.getFriendCountsByFeedId(feedId);
                mServiceNum = friendDBModel.getServiceCountsByFeedId(feedId);
                IFeedGroupProvider feedGroupProvider = FeedGroupProvider.getInstance();
                // Group and chat counts are only refreshed when their providers exist; otherwise
                // they keep their previous values, 0 on a fresh presenter.
                if (feedGroupProvider != null){
                    mGroupNum = feedGroupProvider.getMyGroupCountBySearch(feedId, "1", null);
                }
                IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                if (groupMemberProvider != null){
                 mChatNum = groupMemberProvider.getGroupDesCountByFeedId(feedId, 1);
                }
                // The emitted null is only a signal; the actual numbers reach the callback through
                // the fields.
                subscriber.onNext(null);
                subscriber.onCompleted();
                // Added to the composite so onDestroyPresenter can cancel this subscriber along
                // with the rest.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // mView is null after onDestroyPresenter, so a query finishing after destroy
                // updates nothing.
                if(mView != null){
                    mView.setFriendNum(String.valueOf(mFriendNum));
                    mView.setColleagueNum(String.valueOf(mColleagueNum));
                    mView.setServiceNum(String.valueOf(mServiceNum));
                    mView.setGroupNum(String.valueOf(mGroupNum));
                    mView.setChatNum(String.valueOf(mChatNum));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
    // 获取同事数量
    private void getColleagueData(final String feedId,final boolean isRefresh){
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                IContactColleagueDBModel mColleagueDBModel = new ContactColleagueDBModel();
                mColleagueNum = mColleagueDBModel.getColleagueCount(feedId);
                if(isRefresh){
                    updateColleague();
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.setColleagueNum(String.valueOf(mColleagueNum));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**获取联系人中'未交换'的数量,运用订阅者拉取数据
     *应该在通讯录权限加载后才能调用
     * */
    private void getAddressBookData() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (SharedPreferencesUtil.getInstance().isContactImportHint()) {
                    mNoExchangeNum = -1;
                }else{
                    IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    //验证是否有权限
                    boolean hasAllPermission = mView.hasAllPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
                    if (hasAllPermission) {
                        if (provider != null && provider.isExistAddressBook()) {
                            List<AddressBookBean> list = provider.getDataByStatus("1");
                            if (list != null && list.size()>0) {
                                mNoExchangeNum = list.size();
                            }else{
                                mNoExchangeNum = 0;
                            }
                        }else{
                            mNoExchangeNum = 0;
                        }
                    }else {
                        mNoExchangeNum = 0;
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                if(mView != null){
                    return true;
                }else{
                    return false;
                }
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(Integer integer) {
                // Shows the field value rather than the emitted item, which is always null here.
                mView.setAddressBookNum(mNoExchangeNum);
            }
        });
    }

    @Override
    public void updateColleague() {
        final IIncrementProvider incrementProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        final IComProvider comStub = PublicProviderUtils.getProvider(IComProvider.class);
        if(incrementProvider != null && comStub != null){
            // The listener removes itself after its first callback of any type, so only a type-6
            // callback that arrives first advances the counter.
            incrementProvider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
                @Override
                public void syncSuccess(String JsonContent, int type) {
                    // 6: 同事增量同步
                    if(6 == type){
                        mInterfaceCount++;
                        doNext();
                    }
                    incrementProvider.removeFeedListener(this);
                }

                @Override
                public void syncFailed(int type) {
                    if(6 == type){
                        mInterfaceCount++;
                        doNext();
                    }
                    incrementProvider.removeFeedListener(this);
                }
            });
            // Started after the listener is registered so a callback fired during this call is
            // still seen.
            incrementProvider.incrementUpdateColleagueFeeds();

            //获取所有分组列表
            comStub.getOrgGroupList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<OrgGroupEntity>>() {
                @Override
                public void onCompleted() {
                    mInterfaceCount++;
                    doNext();
                }
                @Override
                public void onError(Throwable e) {
                    mInterfaceCount++;
                    doNext();
                }
                @Override
                public void onNext(CompanyDataEntity<OrgGroupEntity> orgGroupEntityCompanyDataEntity) {
                }
            });
            //获取收藏的同事列表
            comStub.getListGroupContactByUserId().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<OrgGroupMemberOutput>>() {
                @Override
                public void onCompleted() {
                    mInterfaceCount++;
                    doNext();
                }
                @Override
                public void onError(Throwable e) {
                    mInterfaceCount++;
                    doNext();
                }
                @Override
                public void onNext(CompanyDataEntity<OrgGroupMemberOutput> orgGroupMemberOutputCompanyDataEntity) {

                }
            });
        }
    }

    /**
     * Example: sync callback makes 1, group list makes 2, favourites make 3, and then the loaded
     * flag is saved and the colleague count is re-read from the database for mFeedId.
     */
    private void doNext() {
        if(mInterfaceCount == 3){
            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
            //去数据库里获取配置修改后的同事数
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    IContactColleagueDBModel colleagueDBModel = new ContactColleagueDBModel();
                    mColleagueNum = colleagueDBModel.getColleagueCount(mFeedId);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    mSubscriptions.add(subscriber);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<String>() {
                @Override
                public void call(String addShow) {
                    mView.setColleagueNum(String.valueOf(mColleagueNum));
                }
            }));
        }
    }

    /**
     * The colleague row is shown when a card of type "3" or "2" exists; with isUpdate true the
     * remote colleague sync is tied to this query as well.
     */
    private void getStaffData(final boolean isUpdate){
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                //初次查询数据库
                Boolean isShow = FeedUtils.isExistCardByType("3") || FeedUtils.isExistCardByType("2");
                subscriber.onNext(isShow);
                mSubscriptions.add(subscriber);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                if(isUpdate){
                    updateColleague();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isShow) {
                if(mView != null){
                        // Only the colleague row is toggled here; the service row keeps whatever
                        // loadData set.
                        mView.showColleagueItem(isShow);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    private void registerFriendReceiver() {
        // Recounts friend data whenever a "broadcast_contact_refresh" broadcast arrives; the
        // receiver must be unregistered in onDestroyPresenter.
        mReceiver = new FriendReceiver();
        mView.registerReceiver(mReceiver, new IntentFilter("broadcast_contact_refresh"));
    }

    private void registerStaffReceiver() {
        // RefreshStaffEvent posts run getStaffData(true); the 2 second timer below also runs it once.
        mSubscriptions.add(RxBus.getInstance().toObservable(RefreshStaffEvent.class).subscribe(new Action1<RefreshStaffEvent>() {
            @Override
            public void call(RefreshStaffEvent event) {
                getStaffData(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
        //延时2秒获取当前的名片类型
        Subscription subscription = Observable.timer(2, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getStaffData(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }

    private void registerFrameReceiver() {
        // The filtered bus observable reloads the friend data; the timer below also loads it once.
        Observable<Intent> mFriendObservable = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                }
                // Only intents whose action is "broadcast_refresh" pass; null intents and other
                // actions are dropped.
                if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                    return true;
                }
                return false;
            }
        });
        mSubscriptions.add(mFriendObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                getFriendData(mFeedId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
        //延时2秒更新好友、服务部分的数据
        Subscription subscription = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getFriendData(mFeedId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }
    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mView != null) {
            mView.unregisterReceiver(mReceiver);
            mReceiver = null;
            mView = null;
        }
    }

    /**
     * Recounts friend data for the card current at delivery time.
     */
    private class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getFriendData(mFeedId);
        }
    }
}
