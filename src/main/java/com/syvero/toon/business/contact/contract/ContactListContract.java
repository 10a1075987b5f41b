/*
 * Declares a card's contact list. The presenter loads a list by card, type and entry type, gives
 * the view a letter adapter, and handles adding, searching and activity results. The view shows
 * the list or the empty page, and can hand a feed back and close.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * Ties the contact list of a card (friends, services or recent contacts) to its presenter.
 */
public interface ContactListContract {

    interface View extends IBaseView<Presenter> {
        void setListAdapter(ContactLetterAdapter adapter);

        /** Shows the list (HASDATA) or the empty page, and the number of entries. */
        void showListData(boolean hasData, int count);

        /**
         * A long press on FEED at POSITION, with the row's view.
         */
        void onItemLongClick(TNPFeed feed, int position, android.view.View view);

        /** Hands FEED back to the screen that asked for a contact, and closes. */
        void closeActivity(TNPFeed feed);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String feedId, int type, int enterType);

        void openListSearchActivity(String feedId, int type);

        void openAddContactActivity(IAddressBookProvider provider);

        void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
    }
}
