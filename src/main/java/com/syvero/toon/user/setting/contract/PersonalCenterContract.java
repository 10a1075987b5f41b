/*
 * Pairs the "mine" tab screen with its presenter: the presenter builds the rows the screen lists
 * and opens the real-name information from an activity, and the screen offers a toast and a
 * loading dialog for those actions.
 */
package com.syvero.toon.user.setting.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.disposal.ui.ComListItemView;

import java.util.List;

/**
 * The "mine" tab: the rows of the user's own things (collections, skin, common information and
 * addresses, feedback, account, real-name, settings).
 */
public interface PersonalCenterContract {

    interface View extends IBaseView<Presenter> {
        void showToast(String message);

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter {
        /**
         * The rows as ComListItemView items, built by the presenter for the screen to draw.
         */
        List<ComListItemView.ComListItem> getListData();

        void openAuthenticationInfo(Activity activity);
    }
}
