/*
 * Pairs the notice catalog screen with its presenter. The presenter's other calls take no session
 * argument and act on the session set by setSessionIdAndFeedId, so that call comes first.
 */
package com.syvero.toon.message.notification.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.List;

/**
 * The notice catalog screen (the notices of one service's session): its list, its bottom menu (unprocessed only,
 * clear the expired, clear all) and new notices as they come.
 */
public interface CatalogShellContract {

    interface View extends IBaseView<Presenter> {
        Context getContext();

        /** Shows the notices (oldest first), scrolled to the last when isScrollToBottom. */
        void updateUI(List<TNAMsgCenterBean> dataList, boolean isScrollToBottom);

        void showToast(String text);

        void showNoDataView();

        /** Opens the bottom menu, with the entries the session's notices allow. */
        void showBottomMenuPop(boolean isHasUnprocessed, boolean isHasExpire);
    }

    interface Presenter extends IBasePresenter<View> {
        void setSessionIdAndFeedId(String sessionId, String myFeedId);

        /** Starts following the session's new and changed notices. */
        void registerSubscription();

        void loadData();

        /**
         * Returns nothing, so its outcome can reach the screen only through view calls such as
         * showBottomMenuPop.
         */
        void getBottomMenuData();

        /** Marks the session's notices read. */
        void updateUnreadCount();

        /**
         * Gives rows the listener they use to delete a notice or answer its relation request.
         */
        NotifyItemMenuListener getMenuListener();

        /** A notice of the catalog arrived while the screen is open. */
        void setReceiveMsg(TNAMsgCenterBean msg);

        /** Shows only the unprocessed notices (or all again). */
        void getUnprocessedMsgs(boolean unprocessedOnly);

        void clearExpireMsgs();

        void clearTotalMsgs();
    }
}
