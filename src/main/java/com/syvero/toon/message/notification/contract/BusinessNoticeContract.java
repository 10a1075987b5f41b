/*
 * Pairs the notice list view with its presenter. The presenter loads the sessions of its current
 * own card and passes them to the view through showSessions and showUnRead.
 */
package com.syvero.toon.message.notification.contract;

import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * The message (notice) list: the sessions of the chosen own card, or of all cards, with their unread counts.
 */
public interface BusinessNoticeContract {

    interface View extends IBaseView<Presenter> {
        void showSessions(List<CTNSession> sessions);

        /** Whether any session of the shown card has unread messages. */
        void showUnRead(boolean hasUnRead);
    }

    interface Presenter extends IBasePresenter<View> {
        /** The own card whose sessions are shown ("-1" for all cards). */
        String getCurFeedId();

        /**
         * Only stores the card. loadSessions must follow for the list to change, as the fragment's
         * card switch does.
         */
        void setCurFeedId(String feedId);

        /** Loads the sessions of the current card and shows them. */
        void loadSessions();

        /** Opens the chat of a session. */
        void openSession(CTNSession session);

        void openAddFriend();

        IScannerProvider getIScanProvider();
    }
}
