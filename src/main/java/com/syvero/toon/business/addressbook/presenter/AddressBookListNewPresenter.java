/*
 * Drives the contact list screen: local contacts are read on an io thread, split by install status
 * and handed to the view on the main thread. loadData checks whether contacts exist below API 23,
 * or asks for READ_CONTACTS on newer versions. syncAddressBook either reloads cached entries or
 * inserts the phone's contacts, then sends phone numbers through checkPhoneStatus, whose results
 * updateAndLoadData writes back before another reload. A RefreshContactEvent on the RxBus also
 * triggers a reload, and every subscription goes into mSubscriptions so onDestroyPresenter can
 * cancel them all and drop the view.
 */
package com.syvero.toon.business.addressbook.presenter;

import android.Manifest;
import android.os.Build;
import android.support.v4.util.Pair;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookListNewContract;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.mutual.OpenAddressBookAssistant;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshContactEvent;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressBookListNewPresenter implements AddressBookListNewContract.Presenter {

    /**
     * Cleared by onDestroyPresenter; the callbacks in loadData and loadLocalData check it for null
     * before using it.
     */
    private AddressBookListNewContract.View mView;
    private OpenAddressBookAssistant mOpenPresenter;
    /**
     * The last full result of getListByStatus, written on an io thread by loadLocalData and split
     * by getSelectData.
     */
    private List<AddressBookBean> mAllList;

    private AddressBookBean mSelectBean;
    private String mSelectIndex;
    /**
     * Ensures the permission request happens at most once per presenter on API 23 and later.
     */
    private boolean mIsRequestPermission = false;

    private CompositeSubscription mSubscriptions;

    public AddressBookListNewPresenter(AddressBookListNewContract.View view) {
        mView = view;
        mOpenPresenter = new OpenAddressBookAssistant();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 进入搜索界面
     */
    @Override
    public void openSearchPage() {
        // The view must be a BaseTitleActivity; any other implementation fails this cast.
        BaseTitleActivity activity = (BaseTitleActivity) mView;
        mOpenPresenter.openAddressBookSearch(activity, 10004);
    }

    /**
     * 打开详情页
     * @param bean
     */
    @Override
    public void openDetailPage(AddressBookBean bean) {
        BaseTitleActivity activity = (BaseTitleActivity) mView;
        // Kept until onDestroyPresenter clears it.
        mSelectBean = bean;
        mOpenPresenter.openAddressBookDetail(activity,mSelectBean,activity.getString(R.string.address_book_title),10003);
    }

    /**
     * 加载数据
     * @param selectIndex 选中的索引
     */
    @Override
    public void loadData(String selectIndex) {
        mSelectIndex = selectIndex;
        // Each call adds one more bus subscription, and each of them calls loadLocalData when a
        // RefreshContactEvent arrives.
        receiveRxBus();
        final BaseTitleActivity activity = (BaseTitleActivity) mView;
        // Below API 23 no runtime permission request is made. The existence check runs on an io
        // thread and its result comes back on the main thread.
        if(Build.VERSION.SDK_INT < 23){
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    IAddressBookModel model = new AddressBookModel();
                    boolean isExit = model.isExist();
                    if (isExit){
                        // syncAddressBook starts its own io work, so the list is filled by that
                        // path rather than by the result below.
                        syncAddressBook();
                    }
                    subscriber.onNext(isExit);
                    // Registering the subscriber lets onDestroyPresenter unsubscribe it.
                    mSubscriptions.add(subscriber);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isExit) {
                            // Only a false result is handled here: the view gets empty lists and
                            // the no-data dialog.
                            if(!isExit && mView != null){
                                mView.showListViewData(null,null);
                                mView.showNoDataDialog();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            loadLocalData();
                        }
                    });
        }else if(!mIsRequestPermission){
            activity.requestPermissions(Manifest.permission.READ_CONTACTS);
            mIsRequestPermission = true;
        }else{
            if(mView != null){
                BaseTitleActivity _activity = (BaseTitleActivity) mView.getContext();
                _activity.dismissLoadingDialog();
            }
        }
    }

    private void receiveRxBus() {
        Subscription subscription = RxBus.getInstance().toObservable(RefreshContactEvent.class).subscribe(new Action1<RefreshContactEvent>() {
            @Override
            public void call(RefreshContactEvent refreshContactEvent) {
                loadLocalData();
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 同步通讯录
     */
    @Override
    public void syncAddressBook() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // When contacts were loaded before, cached entries are shown at once. The numbers
                // still marked not installed are then rechecked with isFirst false, so no extra
                // reload happens when the lookup finds nothing.
                if (SharedPreferencesUtil.getInstance().isContactsLoaded()) {
                    loadLocalData();
                    IAddressBookModel mAddressBookModel = new AddressBookModel();
                    mAddressBookModel.clear();
                    List<String> strings =  mAddressBookModel.getNotInstalledPhone(null);
                    checkPhoneStatus(false, strings);
                } else {
                    AddressBookOperationUtil operationUtil  = new AddressBookOperationUtil();
                    // On the first load, insertLocalData returns the inserted numbers. With none,
                    // the list is loaded directly; otherwise checkPhoneStatus loads it after the
                    // lookup.
                    List<String> strings = operationUtil.insertLocalData();
                    if(strings != null && strings.size() > 0){
                        checkPhoneStatus(true, strings);
                    } else {
                        loadLocalData();
                    }
                }
                subscriber.onNext("");
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                loadLocalData();
            }
        });
    }

    /**
     * 获取已安装和未安装的列表数据
     */
    private void loadLocalData(){
        // Reads all entries with a null status filter on an io thread and splits them there. On
        // the main thread it resets the unread count to 0 before showing both lists.
        Observable.create(new Observable.OnSubscribe<Pair<List<AddressBookBean>,List<AddressBookBean>>>() {
            @Override
            public void call(Subscriber<? super Pair<List<AddressBookBean>, List<AddressBookBean>>> subscriber) {
                IAddressBookModel addressBookModel = new AddressBookModel();
                mAllList = addressBookModel.getListByStatus(null);
                subscriber.onNext(getSelectData());
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<AddressBookBean>, List<AddressBookBean>>>() {
            @Override
            public void call(Pair<List<AddressBookBean>, List<AddressBookBean>> result) {
                SharedPreferencesUtil.getInstance().setAddressBookUnReadCount(0);
                if (mView != null) {
                    mView.showListViewData(result.first,result.second);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // Like the success path, this only shows data while the view is still attached.
                if (mView != null) {
                    mView.showListViewData(null,null);
                }
            }
        });

    }

    /**
     * 返回已安装和未安装的列表数据
     */
    private Pair<List<AddressBookBean>, List<AddressBookBean>> getSelectData() {
        // Splits mAllList into an installed list and a not-installed list. Status "2" entries go
        // after the status "1" entries in the first list; null beans are skipped, and other
        // statuses, null included, go to the second list. For statuses 1, 2, null, 1 the result is
        // ([first, fourth, second], [third]), and a null or empty mAllList gives two empty lists.
        List<AddressBookBean> installList = new ArrayList<>();
        List<AddressBookBean> exchangeList = new ArrayList<>();
        List<AddressBookBean> noInstallList = new ArrayList<>();

        if (mAllList != null && mAllList.size() > 0) {
            for (AddressBookBean bean : mAllList) {
                if (bean == null) {
                    continue;
                }
                if ("1".equals(bean.getStatus())) {
                    installList.add(bean);
                } else if ("2".equals(bean.getStatus())) {
                    exchangeList.add(bean);
                } else {
                    noInstallList.add(bean);
                }
            }
        }
        if(exchangeList.size() > 0){
            installList.addAll(exchangeList);
        }
        return new Pair<>(installList, noInstallList);
    }

    /**
     * 删除Item
     * @param bean
     */
    @Override
    public void deleteItem(final AddressBookBean bean) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                IAddressBookModel model = new AddressBookModel();
                // Deletion and the following reload happen in order on the same io thread. If the
                // deletion throws, the error is only printed and the list is not refreshed.
                model.deleteAddressBook(bean.getContactId(),true);
                loadLocalData();
                subscriber.onNext("");
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 检查是否被收录
     * @param isFirst 是否第一次加载
     * @param phoneList
     */
    @Override
    public void checkPhoneStatus(final boolean isFirst,final List<String> phoneList) {
        // An empty or null list returns without any reload, as does a missing ISettingProvider
        // below.
        if(phoneList == null || phoneList.size() == 0){
            return;
        }

        ISettingProvider provider = PublicProviderUtils.getProvider(ISettingProvider.class);
        if(provider != null){
            // The whole number list is sent in one request, and results arrive on the main thread.
            Subscription subscription = provider.getUserIdByMobile("",phoneList,"0086").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPUserGetUserIdByMobileOutput>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // If the lookup fails, the first load still shows local data, and the
                            // sync dialog is offered for the same numbers.
                            if(isFirst){
                                loadLocalData();
                            }
                            mView.showSyncDialog(phoneList);
                        }

                        @Override
                        public void onNext(List<TNPUserGetUserIdByMobileOutput> out) {
                            // Non-empty results update install state and reload. Empty results
                            // reload only on the first load, because the cached path has already
                            // shown the list.
                            if(out != null && out.size() > 0){
                                updateAndLoadData(out);
                            } else if (isFirst){
                                loadLocalData();
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 更新安装状态并加载数据
     * @param out
     */
    private void updateAndLoadData(final List<TNPUserGetUserIdByMobileOutput> out) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                AddressBookOperationUtil operationUtil = new AddressBookOperationUtil();
                // Writes the lookup results on an io thread; the reload in onNext runs only after
                // the write succeeds.
                operationUtil.updateInstallState(out);
                subscriber.onNext("");
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        loadLocalData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the view makes the null-checked callbacks skip their UI work. Unsubscribing the
        // composite cancels the bus listener and every request still tracked.
        if (mView != null) {
            mView = null;
        }
        if (mSelectBean != null) {
            mSelectBean = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if(mOpenPresenter != null) {
            mOpenPresenter = null;
        }
        if(mAllList != null) {
            mAllList.clear();
            mAllList = null;
        }
    }
}
