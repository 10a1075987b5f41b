/*
 * Compares the typed remark with the old one and posts it on an IO thread only when it changed. On
 * success the contact stored on this device is updated and the screen closes; on failure a toast
 * shows and the screen stays open. The one subscription is cancelled in onDestroyPresenter, and
 * each callback checks mView because the view may already be gone.
 */
package com.syvero.toon.business.contact.presenter;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.ContactFriendRemarkContract;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.ContactFeed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sets the remark name of a friend: the contact service keeps it (/user/updateFriendRemark), then the friend
 * kept on this device shows it, and the screen closes.
 */
public class ContactFriendRemarkPresenter implements ContactFriendRemarkContract.Presenter {

    protected ContactFriendRemarkContract.View mView;
    private Subscription mSubscription;

    public ContactFriendRemarkPresenter(IBaseView view) {
        mView = (ContactFriendRemarkContract.View) view;
    }

    @Override
    public void checkRemark(String feedId, String friendFeedId, String oldRemarkName, String remarkName) {
        // Only the new remark is trimmed; the old one is compared as given, with null read as
        // empty. For old "Tom" and typed " Tom ", both become "Tom", so nothing is sent and the
        // screen closes. For old null and typed "   ", both are empty and it closes too.
        String remark = remarkName == null ? "" : remarkName.trim();
        if (remark.equals(oldRemarkName == null ? "" : oldRemarkName)) {
            mView.finishActivity();
        } else {
            saveFriendRemark(feedId, friendFeedId, remark);
        }
    }

    /** Sends the remark to the contact service and, once kept, to the friend stored here. */
    protected void saveFriendRemark(final String feedId, final String friendFeedId, final String remarkName) {
        // The service gets the card, the friend and the already trimmed remark, which may be
        // empty.
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("friendFeedId", friendFeedId);
        input.put("remarkName", remarkName);
        mSubscription = ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                TNPContactService.domain, "/user/updateFriendRemark", input, null, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        ContactFriendDBModel model = new ContactFriendDBModel();
                        ContactFeed friend = model.getContact(feedId, friendFeedId);
                        // A friend not stored on this device is skipped; the server change still
                        // stands and the screen closes.
                        if (friend != null) {
                            friend.setRemarkName(remarkName);
                            model.addOrUpdateContactFeeds(Collections.singletonList(friend));
                        }
                        if (mView != null) {
                            mView.finishActivity();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.contact_friend_remark_exception));
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Unsubscribing drops a pending answer, so neither callback runs after the screen is
            // destroyed.
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
