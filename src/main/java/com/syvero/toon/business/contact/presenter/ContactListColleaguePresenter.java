/*
 * Reads the staff-card items of the current card on an IO thread, groups them into a two-level
 * tree with buildTree, and shows the roots on the main thread. The empty state shows when there
 * are no roots or the read fails. mFeedId holds the card ("-1" for all staff cards) and changes
 * only when loadData gets a non-empty id; handleActivityResult reloads it after a screen returns
 * RESULT_OK. Saving a colleague's phone takes two calls in order: setStaffSavePhone remembers the
 * item, and savePhone uses it and then forgets it.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.adapter.ContactColleagueTreeAdapter;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.ContactListColleagueContract;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.view.ContactListSearchActivity;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The colleagues of a staff card (of all staff cards for "-1"), as a tree: each staff card of the user
 * (its organisation) over its colleagues (level {@link Node#LEVEL_COLLEAGUE}); a colleague opens its frame and
 * can be saved to the phone's address book.
 */
public class ContactListColleaguePresenter implements ContactListColleagueContract.Presenter {

    private ContactListColleagueContract.View mView;
    private String mFeedId;
    private Subscription mSubscription;
    private TNPStaffCardItem mSaveStaff;
    private View mSaveItemView;

    public ContactListColleaguePresenter(ContactListColleagueContract.View view, String feedId) {
        mView = view;
        // An empty or null id becomes "-1", the value used for all staff cards, so mFeedId is
        // never empty.
        mFeedId = TextUtils.isEmpty(feedId) ? "-1" : feedId;
    }

    @Override
    public void loadData(String feedId) {
        // An empty id keeps the card already held, so a reload with "" does not switch to all
        // cards.
        if (!TextUtils.isEmpty(feedId)) {
            mFeedId = feedId;
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                // Both the database read and the tree building run on the IO thread; mFeedId is
                // read there when the subscription starts.
                subscriber.onNext(buildTree(new ContactColleagueDBModel().getColleagueItems(mFeedId)));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Node>>() {
                    @Override
                    public void call(List<Node> roots) {
                        if (mView == null) {
                            return;
                        }
                        // The loading dialog is closed on both the success and the failure path.
                        mView.closeLoadingDialog();
                        if (roots.isEmpty()) {
                            mView.showEmptyData();
                        } else {
                            mView.showDataView(roots, false, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.closeLoadingDialog();
                            mView.showEmptyData();
                        }
                    }
                });
    }

    /** One root a staff card of the user, its colleagues under it. */
    static List<Node> buildTree(List<TNPStaffCardItem> items) {
        // A LinkedHashMap keeps one root per own-card id, in the order each own card first
        // appears. For items (A, x), (B, y) and (A, z), given as own card and colleague, the
        // result is A over x and z, then B over y.
        Map<String, Node> roots = new LinkedHashMap<>();
        for (TNPStaffCardItem item : items) {
            Node root = roots.get(item.getMyFeedId());
            if (root == null) {
                TNPFeed mine = FeedProvider.getInstance().getFeedById(item.getMyFeedId());
                // The root label is the own card's subtitle; if that is empty, the card's title
                // when the card is known; otherwise its bare id.
                String name = mine != null && !TextUtils.isEmpty(mine.getSubtitle()) ? mine.getSubtitle()
                        : mine != null ? mine.getTitle() : item.getMyFeedId();
                root = new Node(item.getMyFeedId(), name, 1);
                roots.put(item.getMyFeedId(), root);
            }
            TNPFeed feed = FeedProvider.getInstance().getFeedById(item.getFeedId());
            // The leaf label prefers the stored card's title, then the item's own title, then the
            // colleague's id.
            String title = feed != null && !TextUtils.isEmpty(feed.getTitle()) ? feed.getTitle()
                    : TextUtils.isEmpty(item.getTitle()) ? item.getFeedId() : item.getTitle();
            Node leaf = new Node(item.getFeedId(), title, Node.LEVEL_COLLEAGUE);
            // The leaf carries the whole staff item, the object that setSelectedListItem and
            // setStaffSavePhone accept.
            leaf.setStaff(item);
            root.addChild(leaf);
        }
        return new ArrayList<>(roots.values());
    }

    @Override
    public void setRefreshFrameReceiver() {
        // the list is read again when a screen opened from it returns (handleActivityResult)
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: a RESULT_OK from any screen reloads the current card's
        // colleagues.
        if (resultCode == Activity.RESULT_OK) {
            loadData(mFeedId);
        }
    }

    @Override
    public void openAddContactActivity(IAddressBookProvider provider) {
        if (provider != null && mView != null) {
            provider.openAddressBookList((Activity) mView.getContext(), null, 1, 1, 0);
        }
    }

    @Override
    public void openColleagueSearch(String feedId) {
        Intent intent = new Intent(mView.getContext(), ContactListSearchActivity.class);
        intent.putExtra("feedId", feedId);
        // the search's list type 4: the colleagues
        intent.putExtra("source", 4);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void openCreateCompanyActivity() {
        Intent intent = new Intent();
        intent.setClassName(mView.getContext(), "com.syvero.toon.business.company.view.MCComCreateActivity");
        mView.getContext().startActivity(intent);
    }

    @Override
    public void setSelectedListItem(Object staff) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (staff instanceof TNPStaffCardItem && provider != null) {
            TNPStaffCardItem item = (TNPStaffCardItem) staff;
            // The frame opens from the user's own staff card to the colleague's, with a fixed
            // source label as the last argument.
            provider.openFrame((Activity) mView.getContext(), item.getMyFeedId(), item.getFeedId(), "同事");
        }
    }

    @Override
    public void setStaffSavePhone(Object staff, View v, View itemView) {
        // Anything other than a staff item clears the pending save, so a later savePhone then does
        // nothing.
        mSaveStaff = staff instanceof TNPStaffCardItem ? (TNPStaffCardItem) staff : null;
        mSaveItemView = itemView;
    }

    @Override
    public void savePhone() {
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (mSaveStaff != null && provider != null && mView != null) {
            provider.saveAddressBook((Activity) mView.getContext(), mSaveItemView, null, mSaveStaff.getFeedId());
        }
        // Both are cleared even when nothing was saved, so one setStaffSavePhone serves at most
        // one savePhone.
        mSaveStaff = null;
        mSaveItemView = null;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
