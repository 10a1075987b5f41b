/*
 * Pairs the change-card presenter, which loads the user's cards and handles a tap on one, with the
 * view that shows the card list and marks the chosen card's feed id.
 */
package com.syvero.toon.business.qrcode.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public interface ChangeCardContract {

    interface Presenter extends IBasePresenter {
        void onItemClick(AdapterView<?> parent, int position);

        void loadData();
    }

    interface View extends IBaseExtraView {
        void showCardData(List<TNPFeed> tnpFeeds);

        /**
         * note：直接选中feedId对应的名片
         */
        void itemSelect(String feedId);
    }
}
