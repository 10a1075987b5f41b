/*
 * Links the share screen, its presenter and its model. The presenter fills the view from the
 * launching Intent, reacts to clicks, text changes and card choice, and calls one of the two model
 * methods, each of which returns an RxJava Observable of the service's ShareOutput.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.trends.bean.ShareInput;
import com.syvero.toon.business.trends.bean.ShareOutput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

/**
 * Sharing a post or a web page to the trends: the screen shows what is shared, the card to share as
 * and a comment; the model sends it.
 */
public interface ShareToTrendsContract {

    interface View {
        Context getContext();

        void showLikRss(String iconUrl, String text);

        void showOrHideFeedCardSelect(boolean show);

        /**
         * selectedFeedId marks which of the given cards is currently chosen.
         */
        void showCardData(List<TNPFeed> cards, String selectedFeedId);

        void setShareBtnState(boolean enabled);

        /**
         * Returns the comment the user typed, for the presenter to send.
         */
        String getShareValue();

        void showToast(String msg);

        void showOkToast(String msg);

        void showErrorToast(String msg);

        void back();
    }

    interface Presenter extends IBasePresenter {
        void initDataFromFront(Intent intent);

        void clickBack();

        void clickShare();

        void clickLinkRss();

        /**
         * Takes the same arguments as TextWatcher.onTextChanged.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        void clickDelDialogSureBtn();

        void clickDelDialogCancelBtn();

        void checkedFeed(String feedId);
    }

    interface Model {
        /** Shares a post of the trends (rssId). */
        Observable<ShareOutput> shareRssToTrends(ShareInput input);

        /** Shares a web page (link, icon, title). */
        Observable<ShareOutput> shareContentToTrends(ShareInput input);
    }
}
