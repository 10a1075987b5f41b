/*
 * Defines the view and presenter pair for the contacts home screen. The presenter loads counts for
 * a user or card and pushes them to the view as display strings. The view toggles optional rows,
 * checks permissions and registers broadcast receivers for the presenter.
 */
package com.syvero.toon.business.contact.contract;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface ContactMainContract {

    interface View extends IBaseView<Presenter> {

        /**
         * The address book count is an int, unlike the other counts, which arrive already
         * formatted as strings.
         */
        void setAddressBookNum(int addressBookUnreadNum);

        void setFriendNum(String num);
        void setChatNum(String num);
        void setGroupNum(String num);
        void setServiceNum(String num);
        void setColleagueNum(String num);
        void showServiceItem(boolean isShow);
        void showColleagueItem(boolean isShow);
        Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter);
        void unregisterReceiver(BroadcastReceiver mBroadcastReceiver);

        boolean hasAllPermissions(String[] permissions);
    }

    interface Presenter extends IBasePresenter {

        void loadData(String userId);

        void registerDataListener();

        void switchCard(String cardId);

        void updateColleague();

    }
}
