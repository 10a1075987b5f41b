/*
 * The presenter for a company's more-info page. The constructor reads the feed id, registers with
 * the view and starts two independent requests, one for the org card and one for the trend
 * pictures, both run on io and delivered on the main thread. The loaded card's logo is kept for
 * the preview, so showStaffIconPreview does nothing until the card has come. The QR code and
 * trends pages are opened with the feed id, and the trends page also uses the viewer's related
 * feed id from BasicProvider. onDestroyPresenter unsubscribes and drops the view.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.company.contract.NewComMoreInfoContract;
import com.syvero.toon.business.company.provider.ComProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.qrcode.provider.ScannerProvider;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A company's more-info page (extra "feedId"): loads its company card and its latest trends, opens its QR code,
 * its trends and the preview of its logo.
 */
public class NewComMoreInfoPresenter implements NewComMoreInfoContract.Presenter {

    /** setData's second argument: the card is a company's. */
    public static final int COMPANY = 1;

    private NewComMoreInfoContract.View mView;
    private final String feedId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set from the loaded card; it is null until then, or when the card or its logo is missing.
     */
    private String logo;

    public NewComMoreInfoPresenter(NewComMoreInfoContract.View view) {
        this.mView = view;
        this.feedId = ((Activity) view.getContext()).getIntent().getStringExtra("feedId");
        view.setPresenter(this);
        load();
    }

    /**
     * Falls back to a new ComProvider when none is registered, so the requests always have a
     * provider.
     */
    private IComProvider provider() {
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        return provider != null ? provider : new ComProvider();
    }

    private void load() {
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(feedId);
        // Errors from either request are swallowed, and the page then shows nothing for that part.
        subscriptions.add(provider().getListOrgCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(org -> {
                    if (mView != null) {
                        // A null card still reaches setData, paired with COMPANY; only the logo
                        // read is guarded against it.
                        logo = org == null ? null : org.getLogo();
                        mView.setData(org, COMPANY);
                    }
                }, error -> {
                }));
        // This request runs alongside the card request, and the two replies may arrive in either
        // order. The first argument is the viewer's feed related to this card, and the second is
        // the company's feed.
        subscriptions.add(provider().getTrendsUrlListForFrame(BasicProvider.getInstance().getMyRelationFeedId(feedId), feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trends -> {
                    if (mView != null && trends != null) {
                        mView.showOrgTrends(trends.getList());
                    }
                }, error -> {
                }));
    }

    @Override
    public void openQrcode() {
        new ScannerProvider().openQRCodeActivity(mView.getContext(), feedId, false);
    }

    /** Opens the company's trends (toon://trends/personal). */
    @Override
    public void openTrendsDetails() {
        // Both ids are Uri-encoded, so characters such as & or = in them cannot break the query
        // string.
        RouterEngine.getInstance().openUri(mView.getContext(), "toon://trends/personal?feedId="
                + Uri.encode(BasicProvider.getInstance().getMyRelationFeedId(feedId)) + "&visitedFeedId=" + Uri.encode(feedId), true);
    }

    /** Opens the company's logo large: the picture preview with a one-picture list. */
    @Override
    public void showStaffIconPreview() {
        // Before the card has loaded, or when it has no logo, the tap does nothing.
        if (logo != null) {
            ImageUrlBean picture = new ImageUrlBean();
            picture.setHttpUrl(logo);
            ImageUrlListBean pictures = new ImageUrlListBean();
            pictures.setImageUrlBeans(Collections.singletonList(picture));
            // The one-picture list is passed under the "photo_uri_list_bean" extra key.
            mView.getContext().startActivity(new Intent(mView.getContext(), CirclePhotoPreviewActivity.class)
                    .putExtra("photo_uri_list_bean", pictures));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // clear unsubscribes both loads, so their callbacks never run after this point.
        subscriptions.clear();
        mView = null;
    }
}
