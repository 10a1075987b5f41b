/*
 * Drives a staff card's more-info page, with the feed id taken from the hosting activity's intent.
 * load fetches the staff card and, once it arrives, its company card; it fetches the card's trends
 * in parallel. The avatar and the company's feed id are kept from those answers for the preview
 * and company-page actions, so those actions depend on the loads having finished.
 * onDestroyPresenter cancels the requests and drops the view.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.net.Uri;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.company.contract.NewStaffMoreInfoContract;
import com.syvero.toon.business.company.provider.ComProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.qrcode.provider.ScannerProvider;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.utils.PublicProviderUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A staff card's more-info page (extra "feedId"): loads the staff card, its company and its latest trends,
 * opens its QR code, its company, its trends and the preview of its avatar.
 */
public class NewStaffMoreInfoPresenter implements NewStaffMoreInfoContract.Presenter {

    private NewStaffMoreInfoContract.View mView;
    private final String feedId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until the staff card arrives; showStaffIconPreview passes it on as it is.
     */
    private String avatar;
    /**
     * Feed id of the staff's company, set only when the company card arrives; until then
     * openCompanyInfoDetailView does nothing.
     */
    private String companyFeedId;

    public NewStaffMoreInfoPresenter(NewStaffMoreInfoContract.View view) {
        this.mView = view;
        this.feedId = ((Activity) view.getContext()).getIntent().getStringExtra("feedId");
        view.setPresenter(this);
        load();
    }

    /**
     * Uses the registered IComProvider and falls back to a new ComProvider, so every request has a
     * provider. It is called per request, so each lookup happens anew.
     */
    private IComProvider provider() {
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        return provider != null ? provider : new ComProvider();
    }

    private void load() {
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(feedId);
        subscriptions.add(provider().getListStaffCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staff -> {
                    if (mView == null || staff == null) {
                        return;
                    }
                    avatar = staff.getAvatar();
                    mView.setData(staff);
                    // The company request starts only after the staff card arrives, because its id
                    // comes from this card.
                    loadCompany(staff.getComId());
                }, error -> {
                }));
        // The first argument is the relation feed id that BasicProvider gives for this card and
        // the second is the card itself; ComProvider sends them as feedId and passiveFeedId.
        subscriptions.add(provider().getTrendsUrlListForFrame(BasicProvider.getInstance().getMyRelationFeedId(feedId), feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trends -> {
                    if (mView != null && trends != null) {
                        mView.showStaffTrends(trends.getList());
                    }
                }, error -> {
                }));
    }

    private void loadCompany(String comId) {
        if (comId == null) {
            return;
        }
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        // The company card is looked up by a feed id formed from the company id: comId "42" gives
        // "o_42".
        form.setFeedIdStr("o_" + comId);
        subscriptions.add(provider().getListOrgCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(org -> {
                    if (mView != null && org != null) {
                        companyFeedId = org.getFeedId();
                        mView.showStaffComInfo(org);
                    }
                }, error -> {
                }));
    }

    @Override
    public void openQrcode() {
        new ScannerProvider().openQRCodeActivity(mView.getContext(), feedId, false);
    }

    @Override
    public void openCompanyInfoDetailView() {
        if (companyFeedId != null) {
            new OpenFrameAssist().openCompanyMoreInfoActivitty((Activity) mView.getContext(), companyFeedId);
        }
    }

    /** Opens the staff card's trends (toon://trends/personal). */
    @Override
    public void openCompanyStaffTrendsView() {
        // Both ids are percent-encoded with Uri.encode; a feed id such as "s_1" passes unchanged,
        // since underscores are not encoded.
        RouterEngine.getInstance().openUri(mView.getContext(), "toon://trends/personal?feedId="
                + Uri.encode(BasicProvider.getInstance().getMyRelationFeedId(feedId)) + "&visitedFeedId=" + Uri.encode(feedId), true);
    }

    @Override
    public void showStaffIconPreview() {
        if (mView != null) {
            mView.showPreviewStaffIcon(avatar);
        }
    }

    @Override
    public void onDestroyPresenter() {
        subscriptions.clear();
        mView = null;
    }
}
