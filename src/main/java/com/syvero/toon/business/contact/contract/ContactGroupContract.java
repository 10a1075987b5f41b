/*
 * Declares the group list screen. The presenter loads a card's groups, opens the search, creation
 * and item screens, and registers a broadcast receiver, which it hands to the view so the view can
 * unregister it. The view shows the list with its count, an empty page or a long-press dialog.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import android.content.BroadcastReceiver;
import java.util.List;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen to its presenter.
 */
public interface ContactGroupContract {

    interface View extends IBaseView<Presenter> {
        void setUnregisterReceiver(BroadcastReceiver broadcastReceiver);

        void cancelItemLongDialog();

        void showGroupListData(int count, List<Object> groupList);

        void showEmptyData();

        /**
         * The strings are the dialog's entries; the other overload takes only the listener.
         */
        void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... string);

        void showItemLongDialog(ListMessageDialog.ListMessageListener listener);

    }

    interface Presenter extends IBasePresenter {
        void setRegisterReceiver();

        void loadGroupData(String feedId);

        void createGroup();

        void openCommContactSearchView();

        void openListSearchActivity(String feedId, int type);

        void openListViewItem(ContactSearchAdapter_new adapter, int position);

        void openVicinityInterest();
    }
}
