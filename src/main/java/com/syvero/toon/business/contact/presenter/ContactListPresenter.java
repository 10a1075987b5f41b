/*
 * Loads one contact list for a card on an IO thread, sorts it by initial and shows it through a
 * single ContactLetterAdapter, created on the first load and refilled after that. loadData stores
 * the card, list type and enter type that every later tap, search and result check reads, so it
 * must run before them. While choosing, a tapped contact goes back to the caller through
 * closeActivity; otherwise its frame is opened. A contact chosen on the search screen goes back
 * the same way.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.contract.ContactListContract;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.view.ContactListSearchActivity;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The contact list of a card: its friends (type 1), its services (type 2) or its recent contacts (type 10),
 * read from the contacts kept on this device and shown by initial. A tap opens the contact's frame (a recent
 * contact its chat); when the list was opened to choose a contact (enter type other than 0) the choice goes back.
 */
public class ContactListPresenter implements ContactListContract.Presenter {

    /** The recent contacts' list type. */
    public static final int TYPE_RECENT = 10;

    protected ContactListContract.View mView;
    protected Context mContext;
    protected List<Object> mDataList = new ArrayList<>();
    protected ContactLetterAdapter mAdapter;
    protected String mFeedId;
    protected int mType;
    protected int mEnterType;
    protected int mPosition;

    public ContactListPresenter(IBaseView view) {
        mView = (ContactListContract.View) view;
        mContext = view.getContext();
    }

    @Override
    public void loadData(String feedId, int type, int enterType) {
        mFeedId = feedId;
        mType = type;
        mEnterType = enterType;
        // The recent list skips the database read; loadRecentContact shows an empty list here and
        // is protected so it can be overridden.
        if (type == TYPE_RECENT) {
            loadRecentContact();
            return;
        }
        final String myFeedId = feedId;
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                ContactFriendDBModel model = new ContactFriendDBModel();
                // Type 2 reads the services; type 1 and every other value except 10 read the
                // friends.
                subscriber.onNext(mType == 2 ? model.getServicesByFeedId(myFeedId) : model.getFriendsByFeedId(myFeedId));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> feeds) {
                        showListData(feeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed read still calls showListData, with null just as
                        // loadRecentContact passes, so the view gets an answer while it exists.
                        showListData(null);
                    }
                });
    }

    /** Recent contacts are kept by the edition (see MCContactListPresenter); none here. */
    protected void loadRecentContact() {
        showListData(null);
    }

    /** Shows FEEDS sorted by initial. */
    protected void showListData(List<TNPFeed> feeds) {
        // After onDestroyPresenter mView is null, so a load that finishes late changes nothing.
        if (mView == null) {
            return;
        }
        // mDataList is replaced by a fresh copy each time, so the adapter and the count below
        // describe the same new list.
        mDataList = new ArrayList<Object>(ContactLetterAdapter.sortByInitial(feeds));
        setContactLetterAdapter();
        setAdapterListener();
        mView.showListData(!mDataList.isEmpty(), mDataList.size());
    }

    protected void setContactLetterAdapter() {
        if (mAdapter == null) {
            mAdapter = new ContactLetterAdapter(mContext, mDataList);
            // The adapter is set on the view only once; later loads refill it through replaceList.
            mView.setListAdapter(mAdapter);
        } else {
            mAdapter.replaceList(mDataList);
        }
    }

    protected void setAdapterListener() {
        // Set again after every load, so each tap reaches setSelectedListItem with the tapped
        // position.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedListItem(parent, position);
            }
        });
    }

    /** The row at POSITION was tapped: hands it back when choosing, else opens it. */
    protected void setSelectedListItem(AdapterView<?> parent, int position) {
        Object item = mAdapter.getItem(position);
        // Rows that are not contacts are ignored and leave mPosition unchanged.
        if (!(item instanceof TNPFeed)) {
            return;
        }
        TNPFeed feed = (TNPFeed) item;
        mPosition = position;
        // Choosing comes before the list type: with any non-zero enter type even a recent contact
        // is returned rather than opened.
        if (mEnterType != 0) {
            mView.closeActivity(feed);
        } else if (mType == TYPE_RECENT) {
            openRecentFriend(feed);
        } else {
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                // The frame opens from the list's card to the tapped contact; nothing happens when
                // no frame provider is registered.
                provider.openFrame((Activity) mContext, mFeedId, feed.getFeedId(), null);
            }
        }
    }

    /** Opens a recent contact (the edition opens its chat). */
    protected void openRecentFriend(TNPFeed obj) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            provider.openFrame((Activity) mContext, mFeedId, obj.getFeedId(), null);
        }
    }

    @Override
    public void openListSearchActivity(String feedId, int type) {
        Intent intent = new Intent(mContext, ContactListSearchActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", type);
        // The search inherits the list's enter type and starts with request code 1, so a contact
        // chosen there comes back through onActivityResult.
        intent.putExtra(CommonConfig.ENTER_TYPE, mEnterType);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    @Override
    public void openAddContactActivity(IAddressBookProvider provider) {
        if (provider != null) {
            provider.openAddressBookList((Activity) mContext, null, 1, 1, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK or carry no data are dropped; the request code is passed
        // on but never checked.
        if (resultCode == Activity.RESULT_OK && data != null) {
            checkRequestCode(requestCode, resultCode, data);
        }
    }

    /** A contact was chosen on a screen opened from here (the search): it goes back to the caller. */
    protected void checkRequestCode(int requestCode, int resultCode, Intent data) {
        // The chosen contact travels as a Serializable extra under CommonConfig.CONTACT_FEED and
        // is returned only while choosing; in browse mode it is ignored.
        TNPFeed feed = (TNPFeed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
        if (feed != null && mEnterType != 0) {
            mView.closeActivity(feed);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mAdapter = null;
    }
}
