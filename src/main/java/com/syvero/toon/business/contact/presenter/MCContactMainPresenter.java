/*
 * Drives the contact main screen. It counts friends, services, groups, chats and colleagues for
 * the current card id, decides whether the colleague item is shown, and queries the real-name
 * audit state. Counts are read on an io thread into this presenter's fields and then pushed to the
 * view on the main thread, so those fields are the state shared between the two steps.
 * registerDataListener ties broadcasts, RxBus streams and 2-second timers to reloads that read
 * mFeedId, which loadData or switchCard set. updateColleague starts three remote syncs, and doNext
 * recounts colleagues when a shared counter reaches 3.
 */
package com.syvero.toon.business.contact.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.contract.IFeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.MCContactMainContract;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.util.ContactPropertyUtil;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.RefreshStaffEvent;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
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

public class MCContactMainPresenter implements MCContactMainContract.Presenter {

    /**
     * Card id that the later reloads use. These are the friend broadcast, the refresh Intent
     * stream, the timers and doNext. It is set by loadData and switchCard and may still be null if
     * a timer fires first.
     */
    private String mFeedId;
    /**
     * The five count fields are written inside background OnSubscribe blocks and read later in
     * main-thread callbacks. Each reload overwrites them rather than adding to them.
     */
    private long mFriendNum;
    private long mColleagueNum;
    private long mGroupNum;
    private long mChatNum;
    private long mServiceNum;
    private MCContactMainContract.View mView;
    /**
     * Holds the stream subscriptions and the Subscribers from the background blocks, so that one
     * unsubscribe in onDestroyPresenter cancels all of them.
     */
    private CompositeSubscription mSubscriptions;
    private int mNoExchangeNum = 0;//未交换的联系人数量
    /**
     * Counts how many of the three sources started by updateColleague have finished, with either
     * success or failure. doNext acts only when it equals exactly 3.
     */
    private int mInterfaceCount = 0;
    /**
     * Kept so onDestroyPresenter can pass the same instance to unregisterReceiver.
     */
    private FriendReceiver mReceiver;
    private int governmentNum = 0;


    public MCContactMainPresenter(MCContactMainContract.View view) {
        this.mView = view;

        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * The three registrations are independent. Two of them also schedule a one-time reload 2
     * seconds later, so counts appear even if no event ever arrives.
     */
    @Override
    public void registerDataListener() {
        // 注册联系人、服务改变的监听
        registerFrameReceiver();

        // 注册好友改变的监听
        registerFriendReceiver();

        // 注册同事改变的监听
        registerStaffReceiver();
    }

    @Override
    public void getAuthenticationState() {
        IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        // With no provider registered, nothing happens at all, not even the loading dialog.
        if (provider != null) {
            mView.showLoadingDialog(true);
            provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserNewAuditInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // Only RxError failures show a message, taken from the error-code table.
                        // Any other throwable just closes the loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }
                }

                @Override
                public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // The info is saved first and the status is then read back through
                        // RealNameAuthUtil, so the view gets both the raw info and the stored
                        // status. A null result only dismisses the dialog.
                        if (userNewAuditInfo != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(userNewAuditInfo);
                            TNPUserNewAuditStatus auditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                            mView.showAuthenticationUI(userNewAuditInfo, auditStatus);
                        }
                    }
                }
            });
        }
    }


    /**
     * Stores the card id and sets colleague and service visibility. It then always starts
     * updateColleague, even when the configuration hides the colleague item.
     */
    @Override
    public void loadData(String feedId) {
        this.mFeedId = feedId;
        //判断是否显示同事和服务
        //获取配置
        ContactPropertyUtil config = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactPropertyUtil.class);
        // With no configuration, or a configuration that allows them, visibility is decided from
        // the existing cards. Only an explicit false hides both items without checking cards.
        if (config != null) {
            if (!config.isShowColleagueAndService()) {
                //隐藏同事和服务
                mView.showColleagueItem(false);
                mView.showServiceItem(false);
            } else {
                getStaffData(false);
            }
        } else {
            getStaffData(false);
        }
        updateColleague();
    }

    /**
     * An empty id falls back to the same check as loadData, which looks for any card of type "3"
     * or "2". Otherwise only the type of the given card counts. For example, a card of type "3"
     * shows the colleague item and type "1" hides it.
     */
    @Override
    public void switchCard(String feedId) {
        mFeedId = feedId;
        if (TextUtils.isEmpty(mFeedId)) {
            getStaffData(false);
        } else {
            String cardType = FeedUtils.getCardType(mFeedId);
            if ("2".equals(cardType) || "3".equals(cardType)) {
                mView.showColleagueItem(true);
            } else {
                mView.showColleagueItem(false);
            }
        }
    }

    /**
     * Reloads four counts on an io thread and then sets all five on the view. The colleague count
     * is not recomputed here; it shows whatever mColleagueNum last held.
     */
    private void getFriendData(final String feedId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                IContactFriendDBModel friendDBModel = new ContactFriendDBModel();
                mFriendNum = friendDBModel.getFriendCountsByFeedId(feedId);
                mServiceNum = friendDBModel.getServiceCountsByFeedId(feedId);
                // The group and chat counts are updated only when their providers exist. Otherwise
                // the previous values stay and are shown again.
                IFeedGroupProvider feedGroupProvider = FeedGroupProvider.getInstance();
                if (feedGroupProvider != null) {
                    mGroupNum = feedGroupProvider.getMyGroupCountBySearch(feedId, "1", null);
                }
                IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                if (groupMemberProvider != null) {
                    mChatNum = groupMemberProvider.getGroupDesCountByFeedId(feedId, 1);
                }


                // A single null item is enough to trigger the main-thread callback, which reads
                // the fields instead of the emitted value.
                subscriber.onNext(null);
                subscriber.onCompleted();
                // Registering the Subscriber lets onDestroyPresenter unsubscribe it if the io work
                // is still running.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The view may already be detached by onDestroyPresenter when this runs on
                        // the main thread.
                        if (mView != null) {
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

    /**
     * Recounts colleagues for the given card on an io thread. When isRefresh is set, it also
     * starts the remote colleague sync from that thread before updating the view.
     */
    private void getColleagueData(final String feedId, final boolean isRefresh) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                IContactColleagueDBModel colleagueDBModel = new ContactColleagueDBModel();
                mColleagueNum = colleagueDBModel.getColleagueCount(feedId);
                if (isRefresh) {
                    updateColleague();
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        mView.setColleagueNum(String.valueOf(mColleagueNum));
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Works out how many address-book contacts have status "1" and passes that number to the view.
     * If the import-hint flag is set, it passes -1 instead.
     */
    private void getAddressBookData() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if(SharedPreferencesUtil.getInstance().isContactImportHint()){
                    mNoExchangeNum = -1;
                }else {
                    IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    // Both contact permissions must be granted. Missing a permission, a missing
                    // provider and an empty address book all give 0, as does a null or empty list.
                    if (mView.hasAllPermissions(new String[]{"android.permission.READ_CONTACTS",
                            "android.permission.WRITE_CONTACTS"})) {
                        if (addressBookProvider != null && addressBookProvider.isExistAddressBook()) {
                            List<AddressBookBean> noExchangeList = addressBookProvider.getDataByStatus("1");
                            if (noExchangeList != null && noExchangeList.size() > 0) {
                                mNoExchangeNum = noExchangeList.size();
                            } else {
                                mNoExchangeNum = 0;
                            }
                        } else {
                            mNoExchangeNum = 0;
                        }
                    } else {
                        mNoExchangeNum = 0;
                    }
                }

                subscriber.onNext(null);
                subscriber.onCompleted();
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // Drops the item when the view has been detached, so onNext below can call
                        // mView without a null check.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        mView.setAddressBookNum(mNoExchangeNum);
                    }
                });
    }

    /**
     * Starts three independent requests: the feed sync with a one-time listener, the org group
     * list, and the group contact list. Each one adds 1 to mInterfaceCount when it ends, and calls
     * doNext.
     */
    @Override
    public void updateColleague() {
        IIncrementProvider incrementProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        // Both providers are required. If either is missing, no request starts and the counter
        // never moves.
        if (incrementProvider != null && comProvider != null) {
            //授权应用接口
            incrementProvider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
                // Only sync type 6 counts toward the three. A callback of any other type still
                // removes the listener, so that sync is then never counted.
                @Override
                public void syncSuccess(String groupId, int type) {
                    if (6 == (type)) {
                        mInterfaceCount++;
                        doNext();
                    }
                    incrementProvider.removeFeedListener(this);
                }

                @Override
                public void syncFailed(int type) {
                    if (6 == (type)) {
                        mInterfaceCount++;
                        doNext();
                    }
                    incrementProvider.removeFeedListener(this);
                }
            });
            // The listener is added before the sync starts, so a result that arrives at once is
            // not missed.
            incrementProvider.incrementUpdateColleagueFeeds();

            //组织架构列表接口
            comProvider.getOrgGroupList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CompanyDataEntity<OrgGroupEntity>>() {
                        // Success and failure count the same. The emitted data is ignored because
                        // only completion matters for the counter.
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

            //联系人列表接口
            comProvider.getListGroupContactByUserId()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CompanyDataEntity<OrgGroupMemberOutput>>() {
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
                        public void onNext(CompanyDataEntity<OrgGroupMemberOutput> listGroupContactOpt) {
                        }
                    });
        }
    }

    @Override
    public void loadGovernmentData() {
    }

    /**
     * Runs after each of the three completions. For example, with the org list, contact list and
     * type-6 sync all finished, the counter is 3, so the colleague-loaded flag is saved and
     * colleagues are recounted for mFeedId.
     */
    private void doNext() {
        if (3 == mInterfaceCount) {
            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    IContactColleagueDBModel model = new ContactColleagueDBModel();
                    // The recount runs on an io thread. The view gets the number on the main
                    // thread through the field, not through the emitted null string.
                    mColleagueNum = model.getColleagueCount(mFeedId);

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    mSubscriptions.add(subscriber);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<String>() {
                        @Override
                        public void call(String colleagueNum) {
                            mView.setColleagueNum(String.valueOf(mColleagueNum));
                        }
                    }));
        }
    }

    /**
     * Emits on an io thread whether a card of type "3" or "2" exists, and shows or hides the
     * colleague item to match on the main thread.
     */
    private void getStaffData(final boolean isUpdate) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Boolean isShow = FeedUtils.isExistCardByType("3") || FeedUtils.isExistCardByType("2");

                // Only onNext is emitted, and no onCompleted follows in this block.
                subscriber.onNext(isShow);
                mSubscriptions.add(subscriber);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                if (isUpdate) {
                    updateColleague();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isShow) {
                if (mView != null) {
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

    /**
     * 监听好友自己改变
     */
    private void registerFriendReceiver() {
        // This is a system broadcast receiver that works through the view, separate from the RxBus
        // streams, and it also reloads the friend counts.
        mReceiver = new FriendReceiver();
        mView.registerReceiver(mReceiver, new IntentFilter("broadcast_contact_refresh"));
    }

    /**
     * 监听同事改变
     */
    private void registerStaffReceiver() {
        // RefreshStaffEvent posts run getStaffData(true). A single getStaffData(true) is also run
        // 2 seconds after registration.
        Subscription staffSubscription = RxBus.getInstance()
                .toObservable(RefreshStaffEvent.class)
                .subscribe(new Action1<RefreshStaffEvent>() {
                    @Override
                    public void call(RefreshStaffEvent event) {
                        getStaffData(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(staffSubscription);
        Subscription subscription = Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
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

    /**
     * 监听好友和服务改变
     */
    private void registerFrameReceiver() {
        // The filtered Intent stream reloads the friend counts. They also load once, 2
        // seconds after registration, using whatever mFeedId holds at that time.
        Subscription frameSubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Only Intents with the action "broadcast_refresh" pass. A null Intent or
                        // any other action is dropped, so other Intents posted on the bus do not
                        // reload counts.
                        if (intent == null) {
                            return false;
                        }

                        String action = intent.getAction();
                        if (TextUtils.equals(action, "broadcast_refresh")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        getFriendData(mFeedId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(frameSubscription);

        // Unlike the staff timer, this one moves to the main thread before calling getFriendData.
        // getFriendData moves its own work to io anyway.
        Subscription subscription = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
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

    /**
     * Unsubscribing first stops pending callbacks from reaching the view. The field is then
     * nulled, so any later attempt to add a subscription would fail.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }

        // The receiver is unregistered only while the view is present, and the view is cleared
        // last. Callbacks that check mView for null then do nothing.
        if (mView != null) {
            mView.unregisterReceiver(mReceiver);
            mReceiver = null;
            mView = null;
        }

    }


    /**
     * An inner class, so it reads the presenter's current mFeedId each time a broadcast arrives
     * rather than the id at registration.
     */
    private class FriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getFriendData(mFeedId);
        }
    }
}
