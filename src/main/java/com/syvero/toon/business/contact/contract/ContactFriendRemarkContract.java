/*
 * Declares the remark screen: the view hands the presenter the old and the new remark, and the
 * presenter answers with a message or by closing the screen.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen that sets a friend's remark name to its presenter.
 */
public interface ContactFriendRemarkContract {

    interface View extends IBaseView<Presenter> {
        void showToast(String message);

        /** The remark is kept (or unchanged): the screen closes. */
        void finishActivity();
    }

    interface Presenter extends IBasePresenter {
        /** Checks REMARKNAME and saves it as the remark of FRIENDFEEDID seen by the card FEEDID. */
        void checkRemark(String feedId, String friendFeedId, String oldRemarkName, String remarkName);
    }
}
