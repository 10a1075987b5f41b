/*
 * Presenter for the share-to-trends screen. initDataFromFront reads the launching Intent and sets
 * up the view, either locked to a given card for an existing rss post, or with a card picker over
 * the user's cards. clickShare checks the state, then sends either the rss post or a link card
 * through the model. The model call runs as an Rx observable on the io scheduler, and results come
 * back on the main thread. State is shared across these calls: feedId comes from the intent, a
 * default card or checkedFeed, and isSending blocks duplicate sends. onDestroyPresenter cancels
 * pending requests and drops references.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.trends.bean.ShareInput;
import com.syvero.toon.business.trends.bean.ShareOutput;
import com.syvero.toon.business.trends.contract.ShareToTrendsContract;
import com.syvero.toon.business.trends.model.ShareToTrendsModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShareToTrendsPresenter implements ShareToTrendsContract.Presenter {
    private ShareToTrendsContract.View shareToCircleView;
    private ShareToTrendsContract.Model shareToCircleModel;
    private CompositeSubscription compositeSubscription;
    private String commentContent;
    private String rssId;
    private String feedId;
    private boolean isIllegalWord = false;
    private boolean isSending = false;

    private boolean isFromTrendsList;
    private String linkUrl;
    private String iconUrl;
    private String textContent;

    private String shareContent;
    private String appId;
    /**
     * Fills in icon, then title; for example, icon "a.png" and title "Hi" give
     * {"icon":"a.png","title":"Hi"}.
     */
    private String contentFormat = "{\"icon\":\"%s\",\"title\":\"%s\"}";

    public ShareToTrendsPresenter(ShareToTrendsContract.View view) {
        this.shareToCircleView = view;
        this.shareToCircleModel = new ShareToTrendsModel();
        this.compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void initDataFromFront(Intent intent) {
        // from_trends defaults to false, and rssId is read only when it is true.
        isFromTrendsList = intent.getBooleanExtra("from_trends", false);
        if (isFromTrendsList) {
            rssId = intent.getStringExtra("rssId");
        }
        linkUrl = intent.getStringExtra("linkUrl");
        iconUrl = intent.getStringExtra("iconUrl");
        textContent = intent.getStringExtra("textContent");
        shareContent = intent.getStringExtra("shareContent");
        appId = intent.getStringExtra("appId");


        // feedId is overwritten only when the extra is present.
        if (intent.hasExtra("feedId")) {
            feedId = intent.getStringExtra("feedId");
        }

        shareToCircleView.showLikRss(iconUrl, textContent);
        if (isFromTrendsList) {
            shareToCircleView.showOrHideFeedCardSelect(false);
            // Coming from the trends list there is no card picker, so the share button is enabled
            // only when the Intent supplied a feedId.
            if (!TextUtils.isEmpty(feedId))
                shareToCircleView.setShareBtnState(true);
        } else {
            List<TNPFeed> allMyCards = new ArrayList<>();
            // Cards of type "0" come before cards of type "1", and null lists are skipped. This
            // order decides which card is the default.
            List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
            List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");

            if (PERSON != null)
                allMyCards.addAll(PERSON);

            if (STAFF != null) {
                allMyCards.addAll(STAFF);
            }

            // 未指定名片时默认选第一张
            if (TextUtils.isEmpty(feedId) && !allMyCards.isEmpty()) {
                // For example, person cards A and B plus staff card C select A.
                feedId = allMyCards.get(0).getFeedId();
            }

            shareToCircleView.showOrHideFeedCardSelect(true);
            shareToCircleView.showCardData(allMyCards, feedId);
        }

    }

    @Override
    public void clickBack() {
        shareToCircleView.back();
    }

    @Override
    public void clickShare() {
        // Taps are ignored while a request is in flight; the flag is cleared in onNext or onError.
        if (isSending)
            return;

        if (TextUtils.isEmpty(feedId)) {
            shareToCircleView.showToast("请选择一张名片");
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(shareToCircleView.getContext())) {
            shareToCircleView.showToast(shareToCircleView.getContext().getString(R.string.net_error));
            return;
        }

        //不符合要求
        if (isIllegalWord && StringMatchUtil.isIllegalWord(shareToCircleView.getShareValue())) {
            shareToCircleView.showToast(shareToCircleView.getContext().getString(R.string.tnc_report_edit_error));
            return;
        }

        // The text is read only after every check has passed.
        commentContent = shareToCircleView.getShareValue();
        if(isFromTrendsList){
            shareRssToTrends(feedId, commentContent, rssId);
        }else {
            // shareContent is rebuilt from the icon and text, replacing the value read from the
            // Intent.
            shareContent = String.format(contentFormat,iconUrl,textContent);
            shareContentToTrends(feedId, commentContent, linkUrl, shareContent, appId);

        }
    }


    private void shareRssToTrends(String feedId, String commentContent,String rssId) {
        // isSending is set before subscribing, so a second tap during the request returns early.
        isSending = true;
        ShareInput shareInput = new ShareInput();
        shareInput.setFeedId(feedId);
        shareInput.setCommentContent(commentContent);
        shareInput.setRssId(rssId);

        Subscriber<ShareOutput> sub = new Subscriber<ShareOutput>() {
            @Override
            public void onCompleted() {
                ToonLog.log_d("ShareToTrendsPresenter", "sendShare onCompleted : " + Thread.currentThread().getName());
            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_d("ShareToTrendsPresenter", "sendShare onError : " + Thread.currentThread().getName());
                shareToCircleView.showErrorToast("发送失败");
                isSending = false;
            }

            @Override
            public void onNext(ShareOutput shareOutput) {
                isSending = false;
                ToonLog.log_d("ShareToTrendsPresenter", "sendShare onNext : " + Thread.currentThread().getName());
                if (shareToCircleView != null) {
                    // A null result is routed to onError, which shows the failure toast and clears
                    // isSending.
                    if (shareOutput == null) {
                        onError(new Throwable("unKnow"));
                    } else {
                        shareToCircleView.showOkToast("发送成功");
                        ((Activity) shareToCircleView.getContext()).setResult(Activity.RESULT_OK);
                        shareToCircleView.back();
                    }
                }
            }
        };

        // subscribeOn(io) runs the network call off the UI thread, and observeOn(main) lets the
        // callbacks touch the view safely.
        shareToCircleModel.shareRssToTrends(shareInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
        // Keeping the subscriber in the composite lets onDestroyPresenter cancel it.
        compositeSubscription.add(sub);
    }

    private void shareContentToTrends(String feedId,String commentContent,String linkUrl,String rssContent,String appId) {
        isSending = true;

        ShareInput shareInput = new ShareInput();
        shareInput.setFeedId(feedId);
        shareInput.setCommentContent(commentContent);
        shareInput.setAppId(appId);
        shareInput.setLinkUrl(linkUrl);
        // Text and title both take textContent.
        shareInput.setText(textContent);
        shareInput.setIcon(iconUrl);
        shareInput.setTitle(textContent);
        Subscriber<ShareOutput> sub = new Subscriber<ShareOutput>() {
            @Override
            public void onCompleted() {
                ToonLog.log_d("ShareToTrendsPresenter", "sendShare onCompleted : " + Thread.currentThread().getName());
            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_d("ShareToTrendsPresenter", "sendShare onError : " + Thread.currentThread().getName());
                // This variant uses showToast rather than showErrorToast.
                shareToCircleView.showToast("发送失败");
                isSending = false;
            }

            @Override
            public void onNext(ShareOutput shareOutput) {
                isSending = false;
                ToonLog.log_d("ShareToTrendsPresenter", "sendShare onNext : " + Thread.currentThread().getName());
                if (shareToCircleView != null) {
                    if (shareOutput == null) {
                        onError(new Throwable("unKnow"));
                    } else {
                        shareToCircleView.showToast("发送成功");
                        ((Activity) shareToCircleView.getContext()).setResult(Activity.RESULT_OK);
                        shareToCircleView.back();
                    }
                }
            }
        };

        shareToCircleModel.shareContentToTrends(shareInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
        compositeSubscription.add(sub);
    }

    @Override
    public void clickLinkRss() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void clickDelDialogSureBtn() {

    }

    @Override
    public void clickDelDialogCancelBtn() {

    }

    @Override
    public void checkedFeed(String feedId) {
        // An empty id is ignored, so the previous selection stays.
        if (!TextUtils.isEmpty(feedId)) {
            this.feedId = feedId;
        }
    }

    @Override
    public void onDestroyPresenter() {
        shareToCircleView = null;
        shareToCircleModel = null;

        if (compositeSubscription != null) {
            // Unsubscribing stops any callbacks still pending, so they will not reach the view,
            // which has just been cleared.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        linkUrl = null;
        iconUrl = null;
        textContent = null;
        feedId = null;
    }
}
