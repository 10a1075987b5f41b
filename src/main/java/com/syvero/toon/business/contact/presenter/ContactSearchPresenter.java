/*
 * Filters the friends stored on the device by a typed key: searchFriends normalises the key and
 * returns the deferred search built by getFriendCard, which subclasses may override to read
 * friends from elsewhere.
 */
package com.syvero.toon.business.contact.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.contact.contract.ContactSearchContract;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Searches the friends kept on this device by the key typed: searchFriends keeps the key and hands back the
 * friends whose name (or remark) holds it; editions change where the friends are read from (getFriendCard).
 */
public class ContactSearchPresenter implements ContactSearchContract.Presenter {

    protected IBaseView mView;
    /**
     * The last key searched; it starts empty and is never null.
     */
    protected String mSearchKey = "";

    public ContactSearchPresenter(IBaseView view) {
        mView = view;
    }

    /** The friends whose name or remark holds KEY. */
    public Observable<List<ContactFeed>> searchFriends(String key) {
        // A null key becomes the empty string, which String.contains treats as matching every
        // non-null name.
        mSearchKey = key == null ? "" : key;
        return getFriendCard(mSearchKey);
    }

    /** Reads the friends of all cards and keeps those matching KEY. */
    protected Observable<List<ContactFeed>> getFriendCard(final String key) {
        // Observable.create defers the read, so the database is read on the subscriber's scheduler
        // each time the result is subscribed to, not when searchFriends is called.
        return Observable.create(new Observable.OnSubscribe<List<ContactFeed>>() {
            @Override
            public void call(Subscriber<? super List<ContactFeed>> subscriber) {
                List<ContactFeed> result = new ArrayList<>();
                for (ContactFeed feed : new ContactFriendDBModel().getContacts("-1")) {
                    // The remark name is used when set, otherwise the title. The match is
                    // case-sensitive, so the key "an" matches "Sandy" but not "ANDY".
                    String name = TextUtils.isEmpty(feed.getRemarkName()) ? feed.getTitle() : feed.getRemarkName();
                    if (name != null && name.contains(key)) {
                        result.add(feed);
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
