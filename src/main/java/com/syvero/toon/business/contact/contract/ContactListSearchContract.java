/*
 * Declares the contact search screen: the presenter loads results by type, card and key, or
 * filters a list it is given, and the view shows them with the key. A long press is passed to the
 * presenter, and the view shows or dismisses a dialog for it.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.base.IBaseView;
import android.content.Intent;
import java.util.List;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen to its presenter.
 */
public interface ContactListSearchContract {

    interface Model {
    }

    interface View extends IBaseView<ContactSearchContract.Presenter> {
        void showSearchListViewData(List<TNPFeed> feedList, String key);

        void dismissItemLongDialog();

        void showItemLongDialog(ListMessageDialog.ListMessageListener listener);

    }

    interface Presenter extends IBasePresenter {
        void loadData(int type, String feedId, String searchKey);

        void openFeed(Object data);

        void longPressItem(Object data, Object parentType, final android.view.View view);

        void savePhone();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Filters DATALIST by FILTER for the card FEEDID.
         */
        void loadSearchData(String filter, String feedId, List<TNPFeed> dataList);

    }
}
