/*
 * Declares the colleague list screen: the presenter loads a staff card's colleague tree and hands
 * the view its nodes. Saving a number takes two calls in order: setStaffSavePhone first records
 * what to save, then savePhone saves it.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import android.content.Intent;
import android.widget.BaseAdapter;
import java.util.List;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen to its presenter.
 */
public interface ContactListColleagueContract {

    interface View extends IBaseView<Presenter> {
        /**
         * ISSEARCH and SEARCHKEY tell the view whether the nodes are search results and which key
         * was searched.
         */
        void showDataView(List<Node> list, boolean isSearch, String searchKey);

        void closeLoadingDialog();

        void setListAdapter(BaseAdapter adapter);

        void showEmptyData();

        /** A long press on the item OBJ at POSITION (a staff card offers to save its number). */
        void onItemLongClick(com.syvero.toon.common.toontnp.feed.TNPFeed obj, int position, android.view.View view);

    }

    interface Presenter extends IBasePresenter {
        void loadData(String feedId);

        void setRefreshFrameReceiver();

        /**
         * The screen forwards its activity results here.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void openAddContactActivity(IAddressBookProvider provider);

        void openColleagueSearch(String feedId);

        void openCreateCompanyActivity();

        void setSelectedListItem(Object staff);

        /** Records which colleague and which of its numbers (the dialog's item V) a later savePhone saves. */
        void setStaffSavePhone(Object staff, android.view.View v, android.view.View itemView);

        void savePhone();
    }
}
