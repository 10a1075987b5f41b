/*
 * Contract for the main settings screen. The presenter builds and refreshes the item list, opens
 * sub-pages and signs the user out through the model's logout request, and the view shows the list
 * and toasts and toggles whether it can be clicked.
 */
package com.syvero.toon.user.setting.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.toontnp.user.TNPUserLogoutInput;

import java.util.List;

import rx.Observable;

public interface SettingContract {

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void updateListData();

        void userQyit();

        void openPersonalAccount();

        void openCommonSetting();

        void openNewMessageSet();

        void openPersonalFeedback();

        void openAboutToon();
        /**
         * Lets the view be attached after construction, unlike AboutToonPresenter, which takes it
         * in its constructor.
         */
        void setView(SettingContract.View view);

        void openAuthenticationInfo(Activity activity);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showSettingView();

        void onItemClick(int position);

        void showToast(String msg);

        void setViewIsClick(boolean isClick);
    }

    interface Model {
        Observable<Object> userQuit(TNPUserLogoutInput studentLogoutInput);
    }
}
