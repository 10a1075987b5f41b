/*
 * Loads the user's cards from BasicProvider into the view. A tap on a card marks it, opens its QR
 * code screen and closes the current activity.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.qrcode.contract.ChangeCardContract;
import com.syvero.toon.business.qrcode.provider.ScannerProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public class ChangeCardPresenter implements ChangeCardContract.Presenter {
    private ChangeCardContract.View mView;

    public ChangeCardPresenter(ChangeCardContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData() {
        List<TNPFeed> tnpFeeds = BasicProvider.getInstance().getAllMyCards();
        // When there are no cards, the view is left unchanged.
        if (tnpFeeds == null || tnpFeeds.isEmpty())
            return;
        mView.showCardData(tnpFeeds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, int position) {
        // The adapter's item may be null; taps on such items, and on cards without a feed id, are
        // ignored.
        TNPFeed item = (TNPFeed) parent.getAdapter().getItem(position);
        if (item == null || TextUtils.isEmpty(item.getFeedId()))
            return;
        String feedId = item.getFeedId();
        mView.itemSelect(feedId);
        // The view's context must be an Activity, because it is cast and finished right after the
        // QR screen is started.
        new ScannerProvider().openQRCodeActivity(mView.getContext(), feedId,true);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {

    }
}
