/*
 * Searches one of several contact categories (friends, services, groups, customers) stored for the
 * current feed and pushes the entries whose titles contain the search key to the view. It also
 * opens a tapped entry and handles the long-press menu. Every load reads its list on the io
 * scheduler, formats it with ContactToolUtil.formatTNPFeed on the main thread, then ends in
 * loadSearchData. Groups take a longer chain: created groups, then joined groups, then merging,
 * then member counts, then filtering. The long-press menu stores the feed id, avatar bytes and row
 * view in fields. A later savePhone or handleActivityResult call reads them, so the menu choice
 * must come first.
 */
package com.syvero.toon.business.contact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.contract.ContactListSearchContract;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the contact search screen. All RxJava subscriptions go into one
 * CompositeSubscription so onDestroyPresenter can cancel them together.
 */
public class ContactListSearchPresenter implements ContactListSearchContract.Presenter {

    /**
     * Local data source for the friend, customer and service lists; created in the constructor.
     */
    protected IContactFriendDBModel contactFriendDBModel;
    /**
     * Category code from the last loadData call; it picks the data source and makes openFeed and
     * longPressItem treat 10 as the recent-contacts case.
     */
    private int mType;
    protected CompositeSubscription mSubscription;
    /**
     * mSearchKey is the filter text applied by loadSearchData; when empty, the load paths finish
     * without updating the view.
     */
    protected String mCurrentFeedId, mSearchKey;
    protected ContactListSearchContract.View mView;
    private Context mContext;
    /**
     * 长按保存通讯录，参数
     */
    private byte[] mPhotoByte;
    /**
     * Row view captured on long press, handed to the address-book provider by savePhone.
     */
    private View mParentView;
    /**
     * Feed id captured on long press for the same save flow and reused by handleActivityResult.
     */
    private String mPhoneFeedId;
    /**
     * Static, so the double-tap guard in isFastDouble is shared by every instance of this
     * presenter.
     */
    private static long mLastClickTime;

    /**
     * The view must also implement ContactListSearchContract.View, otherwise the cast throws
     * ClassCastException; its context is kept for opening frames and checking permissions.
     */
    public ContactListSearchPresenter(IBaseView view) {
        mView = (ContactListSearchContract.View) view;
        contactFriendDBModel = new ContactFriendDBModel();
        mSubscription = new CompositeSubscription();
        mContext = mView.getContext();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(int type, String feedId, String searchKey) {
        this.mCurrentFeedId = feedId;
        this.mType = type;
        this.mSearchKey = searchKey;
        // Types 1 and 9 share the friend loader; 4 and 10 call hooks that do nothing here; any
        // other type loads nothing.
        switch (mType) {
            case 1:
            case 9:
                loadFriendData();
                break;
            case 2:
                loadServiceData();
                break;
            case 3:
                loadGroupData();
                break;

            case 4:
                loadColleagueData();
                break;
            case 6:
                loadCustomerData();
                break;
            case 10:
                loadRecentContactData();
                break;

        }
    }

    /**
     * Empty hook for type 4, meant to be overridden.
     */
    protected void loadColleagueData() {
    }

    /**
     * Empty hook for type 10, paired with the recent-contact branches in openFeed and
     * longPressItem.
     */
    protected void loadRecentContactData() {
    }

    /**
     * 加载我的好友数据
     */
    private void loadFriendData() {
        // Emits a single list and then unsubscribes without calling onCompleted; a failed database
        // read lands in the empty error action, so the view is left unchanged.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                subscriber.onNext(contactFriendDBModel.getFriendsByFeedId(mCurrentFeedId));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> tnpFeeds) {
                // The formatted list is passed on, not the raw database result.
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
        // Tracked so onDestroyPresenter can cancel it if the read is still pending.
        mSubscription.add(subscription);
    }

    /**
     * 工作交往========获取数据
     */
    private void loadCustomerData() {
        // Same single-emission pattern as loadFriendData, reading the customer list instead.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                subscriber.onNext(contactFriendDBModel.getCustomersByFeedId(mCurrentFeedId));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> tnpFeeds) {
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
        mSubscription.add(subscription);
    }

    /**
     * 获取我的群聊
     */
    private void loadGroupData() {
        // The group query is deferred until subscription, so it runs on the io scheduler.
        Subscription subscription = Observable.defer(new Func0<Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call() {
                        // Created or managed groups, queried with type "2" in ascending order; the
                        // result feeds getJoinList so both lists can be merged.
                        return Observable.just(FeedGroupProvider.getInstance().getMyGroupBySearchAsc(mCurrentFeedId, "2", null));
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query still continues the chain with no created groups, so
                        // joined groups can still be shown.
                        getJoinList(null);
                    }

                    @Override
                    public void onNext(List<TNPFeed> createList) {
                        getJoinList(createList);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 合并创建/管理的群和加入的群
     */
    private void getAllGroupList(List<TNPFeed> mCreateList, List<TNPFeed> mJoinList) {
        // Builds a fresh list, so the two input lists are not changed by the merge.
        List<TNPFeed> allGroup = new ArrayList<>();
        if (null != mCreateList && mCreateList.size() > 0) {
            allGroup.addAll(mCreateList);
        }
        if (null != mJoinList && mJoinList.size() > 0) {
            allGroup.addAll(mJoinList);
        }

        // With no groups, the view is sent an empty result (null data) instead of calling the
        // member-count service with an empty id list.
        if (allGroup.size() == 0) {
            if (!TextUtils.isEmpty(mSearchKey)) {
                loadSearchData(mSearchKey, mCurrentFeedId, null);
            }
        } else {
            getGroupMemberCount(allGroup);
        }
    }

    /**
     * 获取普通成员数据
     */
    private void getJoinList(final List<TNPFeed> createList) {
        // Like the created-group query, this lookup is deferred until subscription and runs on
        // the io scheduler.
        Subscription subscription = Observable.defer(new Func0<Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call() {
                        // Joined groups, queried with type "3"; the created list arrives through
                        // the final parameter.
                        return Observable.just(FeedGroupProvider.getInstance().getMyGroupBySearch(mCurrentFeedId, "3", null));
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the created groups are kept and the joined list is treated as
                        // empty.
                        getAllGroupList(createList, null);
                    }

                    @Override
                    public void onNext(List<TNPFeed> joinList) {
                        getAllGroupList(createList, joinList);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 拉取群成员数量
     */
    private void getGroupMemberCount(final List<TNPFeed> feedList) {
        // Collects every group's feed id so all member counts come from one request.
        List<String> feedIds = new ArrayList<>();
        for (TNPFeed feed : feedList) {
            feedIds.add(feed.getFeedId());
        }
        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedIds);

        // If no group provider is available, no request is made and no search result reaches the
        // view on this path.
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (null != groupProvider) {
            Subscription subscription = groupProvider.getGroupMemberCount(form)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                        @Override
                        public void onCompleted() {
                            // Filtering happens on completion, after onNext has written the counts
                            // into the same feed objects.
                            List<TNPFeed> mDataList = ContactToolUtil.formatTNPFeed(feedList);
                            if (!TextUtils.isEmpty(mSearchKey)) {
                                loadSearchData(mSearchKey, mCurrentFeedId, mDataList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed count request the groups are still searched and shown,
                            // just without counts.
                            List<TNPFeed> mDataList = ContactToolUtil.formatTNPFeed(feedList);
                            if (!TextUtils.isEmpty(mSearchKey)) {
                                loadSearchData(mSearchKey, mCurrentFeedId, mDataList);
                            }
                        }

                        @Override
                        public void onNext(TNPGetGroupMemberCountOutput tnpGroupOutput) {
                            if (null != mView) {
                                // The map is keyed by group feed id; each feed's count is stored
                                // as a string on the feed itself.
                                Map<String, Integer> groupMemberCount = tnpGroupOutput.getUserListCounts();

                                if (null != feedList && feedList.size() > 0) {
                                    for (TNPFeed feed : feedList) {
                                        Integer count = groupMemberCount.get(feed.getFeedId());
                                        feed.setCount(count + "");
                                    }
                                }
                            }
                        }
                    });

            mSubscription.add(subscription);
        }
    }

    /**
     * 加载数据
     */
    private void loadServiceData() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                subscriber.onNext(contactFriendDBModel.getServicesByFeedId(mCurrentFeedId));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> tnpFeeds) {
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
        mSubscription.add(subscription);
    }


    @Override
    public void loadSearchData(String filter, String feedId, List<TNPFeed> mDataList) {
        // Filters with the mSearchKey field, not the filter parameter.
        if (TextUtils.isEmpty(mSearchKey))
            return;

        // A null or empty source list sends null data and a null key to the view.
        if (null == mDataList || mDataList.size() == 0) {
            mView.showSearchListViewData(null, null);
        } else {
            List<TNPFeed> mSearchList = new ArrayList<>();
            for (TNPFeed feed : mDataList) {
                // Plain case-sensitive substring match on the title; null entries are skipped.
                if (feed != null && feed.getTitle().contains(mSearchKey)) {
                    mSearchList.add(feed);
                }
            }
            // The view gets the matches (which may be an empty list) plus the key.
            mView.showSearchListViewData(mSearchList, mSearchKey);
        }
    }

    /**
     * Opens a ContactFeed from the recent-contacts list through the frame provider; any other
     * object type is ignored.
     */
    protected void openRecentFriend(Object obj) {
        if (obj instanceof ContactFeed) {
            ContactFeed feed = (ContactFeed) obj;
            String fId = feed.getFeedId();
            String bId = feed.getMyFeedId();
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null)
                provider.openFrame((Activity)mContext, bId, fId, "");
        }
    }
    @Override
    public void openFeed(Object data) {
        // Taps within 500 ms of the last accepted tap are dropped, as are null items.
        if (isFastDouble() || data == null)
            return;
        // Type 10 goes to the recent-contact handler before the instanceof checks below.
        if (mType == 10) {
            openRecentFriend(data);
        } else if (data instanceof ContactFeed) {
            ContactFeed feed = (ContactFeed) data;
            String fId = feed.getFeedId();
            String bId = feed.getMyFeedId();
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null)
                provider.openFrame((Activity) mContext,bId, fId, "");

        } else if (data instanceof GroupFeed) {
            // For groups, the card feed id is passed where contacts pass their own feed id.
            GroupFeed feed = (GroupFeed) data;
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null)
                provider.openFrame((Activity) mContext, feed.getCardFeedId(),feed.getFeedId(), "");
        } else if (data instanceof TNPFeed) {
            // For other TNPFeed items no own feed id is known, so null is passed.
            TNPFeed feed = (TNPFeed) data;
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null)
                provider.openFrame((Activity) mContext, null, feed.getFeedId(), "");
        }
    }

    /**
     * Empty hook used instead of the dialog when mType is 10.
     */
    protected void setRecentFriendLongPressItem() {

    }
    @Override
    public void longPressItem(Object data, Object parentType, final View view) {
        // The menu acts on parentType; data is only null-checked here.
        if (data == null)
            return;
        if (mType == 10) {
            setRecentFriendLongPressItem();
        } else if (parentType instanceof ContactFeed) {
            final ContactFeed feed = (ContactFeed) parentType;
            //弹窗
            mView.showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View v) {
                    // The dialog tags each menu row with an int index: 0 saves to the phone
                    // contacts, 1 opens communication.
                    switch ((int) v.getTag()) {
                        case 0:
                            // These fields are set before the permission check so savePhone or
                            // handleActivityResult can still read them after an asynchronous
                            // permission grant.
                            mPhoneFeedId = feed.getFeedId();
                            //设置图片Byte[]
                            if (!TextUtils.isEmpty(feed.getAvatarId())) {
                                ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                                mPhotoByte = ContactToolUtil.getImageByte(photoView);
                            } else {
                                // Cleared so a photo from an earlier long press is not saved with
                                // this contact.
                                mPhotoByte = null;
                            }
                            mParentView = view;
                            //2,保存到手机通讯录
                            if (PermissionsMgr.getInstance().hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
                                savePhone();
                            } else
                                ((BaseTitleActivity) mView.getContext()).requestPermissions(Manifest.permission.READ_CONTACTS);
                            break;
                        case 1:
                            //1,开启通信
                            IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                            if (frameProvider != null) {
                                // Bean values run in constructor order: 2, contact feed id, own
                                // feed id, title, a string resource and "0"; the avatar bytes are
                                // added only when the contact has an avatar id.
                                FrameOperateBean bean = new FrameOperateBean(2, feed.getFeedId(), feed.getMyFeedId(), feed.getTitle(),
                                        mContext.getResources().getString(R.string.contact_commun), "0");
                                if (!TextUtils.isEmpty(feed.getAvatarId())) {
                                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                                    byte[] photoByte = ContactToolUtil.getImageByte(photoView);
                                    bean.setAvatarByte(photoByte);
                                }
                                frameProvider.openFrameOperator((Activity)mContext, bean, 1);
                            }

                            break;
                        default:
                            break;
                    }
                    // The dialog closes after any choice, including unknown tags.
                    mView.dismissItemLongDialog();
                }
            });
        }
    }
    /**
     * 500毫秒内的重复点击视为快速双击
     */
    private boolean isFastDouble() {
        // Example: accepted tap at 1000 ms, next at 1300 gives 300, so true and mLastClickTime
        // stays 1000; a tap at 1600 gives 600, so false and it becomes 1600.
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // A zero difference (same millisecond) or a negative one, such as after a clock change,
        // counts as a normal tap.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        // Only accepted taps update the timestamp, so a burst of rejected taps does not keep
        // pushing the window forward.
        mLastClickTime = time;
        return false;
    }
    /**
     * 保存到手机通信录
     */
    @Override
    public void savePhone() {
        // Uses the feed id, photo bytes and row view stored by the last long press; if none
        // happened they are still null.
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (provider != null)
            provider.saveAddressBook((Activity) mView.getContext(), mParentView, mPhotoByte, mPhoneFeedId);
    }

    /**
     * 返回通讯录数据
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10006 is handled, and only when the activity returned RESULT_OK; the
        // result Intent goes to the address-book provider together with the stored photo and feed
        // id.
        switch (requestCode) {
            case 10006:
                if (resultCode == Activity.RESULT_OK) {
                    IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    if (provider != null)
                        provider.openSystemContact((Activity) mView.getContext(), data, mPhotoByte, mPhoneFeedId);
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending load so no callback reaches the view after teardown; setting the
        // field to null makes a second call do nothing.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
