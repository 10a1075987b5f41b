/*
 * Presenter for the business notice main screen that takes its view at construction and keeps it
 * in a field for its own lifetime.
 */
package com.syvero.toon.notification.prsenter;

import android.content.Context;

import com.syvero.toon.notification.contract.BJBusinessNoticeMainContract;

public class BJBusinessNoticeMainPresenter implements BJBusinessNoticeMainContract.Presenter {
    private BJBusinessNoticeMainContract.View mView;

    public BJBusinessNoticeMainPresenter(BJBusinessNoticeMainContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
    }

    @Override
    public void openSearch(String myFeedId, Context mContext) {
    }
}
