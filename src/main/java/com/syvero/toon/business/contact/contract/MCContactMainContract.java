/*
 * Declares a second contacts home contract with the same count setters, row toggles, receiver
 * hooks and permission check as ContactMainContract, plus an authentication step. Its presenter
 * can also request authentication state and government data. Its view can show the audit result, a
 * loading dialog and a one-button notice. The two interfaces are unrelated types, so an
 * implementation of one does not satisfy the other.
 */
package com.syvero.toon.business.contact.contract;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface MCContactMainContract {

    interface View extends IBaseView<Presenter> {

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

        void showAuthenticationUI(TNPUserNewAuditInfo userNewAuditInfo, TNPUserNewAuditStatus userNewAuditStatus);

        void showLoadingDialog(final boolean delay);

        void showOneButtonNoticeDialog(String content);

        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter {

        void loadData(String userId);

        void registerDataListener();

        void switchCard(String cardId);

        void updateColleague();

        void loadGovernmentData();

        void getAuthenticationState();

    }
}
