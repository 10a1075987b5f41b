/*
 * Declares the two sides of choosing people: the presenter loads a card's friends, or filters them
 * by a typed name, and hands the result to the view to show.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;

import java.util.List;

/**
 * Ties choosing people among a card's friends to its presenter.
 */
public interface ContactChoosePeopleContract {

    interface View extends IBaseView<Presenter> {
        /** Shows the friends that can be chosen (all, or those matching the search). */
        void showContactFriendList(List<ContactFeed> friends);
    }

    interface Presenter extends IBasePresenter {
        void loadFriends(String feedId);

        /**
         * Filters by INPUTNAME; the result also goes to showContactFriendList.
         */
        void searchFriends(String inputName);
    }
}
