/*
 * Pairs a View, which renders the pre-creation reminder and the card's completion percent, with a
 * Presenter, which receives the screen's clicks, back presses and activity results. The View asks
 * showCardPerfectDegree for the percent, and setCardPrefect displays it.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseExtraView;

/**
 * Ties the reminder shown before a group is created (invite friends, complete the card) to its presenter.
 */
public interface CreateGroupRemindContract {

    interface View extends IBaseExtraView<Presenter> {
        /** Shows the reminder once the data it needs is known. */
        void onShowView();

        /** Shows how complete the card is, in percent. */
        void setCardPrefect(int percent);
    }

    interface Presenter extends IBasePresenter {
        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void openPhoneClick();

        void haveFriendNumClick();

        void onRightButtonClick();

        void onPerfectCardInfo(String feedId);

        void showCardPerfectDegree(String feedId);
    }
}
