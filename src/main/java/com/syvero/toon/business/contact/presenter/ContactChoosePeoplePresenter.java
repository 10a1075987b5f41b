/*
 * Keeps the last loaded friend list in mContactList and filters it in memory on each search, so
 * loadFriends or showFriendList must run before searchFriends has anything to match. The view only
 * ever gets the full list or a new filtered copy.
 */
package com.syvero.toon.business.contact.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.contact.contract.ContactChoosePeopleContract;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing people among the friends of a card (of every card for "-1"): lists them, and narrows the list to
 * those whose name holds what the user types.
 */
public class ContactChoosePeoplePresenter implements ContactChoosePeopleContract.Presenter {

    protected ContactChoosePeopleContract.View mView;
    protected List<ContactFeed> mContactList = new ArrayList<>();

    public ContactChoosePeoplePresenter(IBaseView view) {
        mView = (ContactChoosePeopleContract.View) view;
    }

    @Override
    public void loadFriends(String feedId) {
        showFriendList(new ContactFriendDBModel().getContacts(feedId));
    }

    /** Keeps LIST as the friends to choose from and shows it. */
    protected void showFriendList(List<ContactFeed> list) {
        // A null list from the model becomes an empty one, so later searches never meet null.
        mContactList = list == null ? new ArrayList<ContactFeed>() : list;
        mView.showContactFriendList(mContactList);
    }

    @Override
    public void searchFriends(String inputName) {
        mView.showContactFriendList(TextUtils.isEmpty(inputName) ? mContactList
                : getContactsByKeyWordsLast(mContactList, inputName));
    }

    /** The friends of CONTACTLIST whose title holds INPUTNAME. */
    protected List<ContactFeed> getContactsByKeyWordsLast(List<ContactFeed> contactList, String inputName) {
        List<ContactFeed> result = new ArrayList<>();
        for (ContactFeed feed : contactList) {
            // The match is a case-sensitive substring test. For titles "Anna", "Hannah" and "Bob"
            // and the input "nna", the first two are kept, while "ANNA" would not match. Null
            // entries and null titles are skipped.
            if (feed != null && feed.getTitle() != null && feed.getTitle().contains(inputName)) {
                result.add(feed);
            }
        }
        return result;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
