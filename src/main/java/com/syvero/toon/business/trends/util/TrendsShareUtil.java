/*
 * Fetches a post's share content from LikeShareModel on an io thread, then on the main thread
 * stamps it with the sharing card's feed id. It then asks the router for the share panel, passing
 * the activity and the content in a parameter map. The returned Subscription belongs to the
 * caller, who cancels it when the screen goes away.
 */
package com.syvero.toon.business.trends.util;

import android.app.Activity;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.business.trends.bean.GetShareInfoInput;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.share.bean.TNBShareContent;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shares a post: asks the trends service for the post's share content, then opens the share panel
 * (toon://shareProvider/openSharePanel) with it. A failure is only logged.
 */
public class TrendsShareUtil {

    public Subscription share(String rssId, final String feedId, View view, final Activity activity) {
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return new LikeShareModel().getShareInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNBShareContent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to TrendsDelToast, which toasts only server refusals; any
                        // other error passes with no message to the user.
                        TrendsDelToast.trendsDelToast(e);
                    }

                    @Override
                    public void onNext(TNBShareContent content) {
                        // the card the post is shared as, should the user pick 动态
                        content.setmMyFeedId(feedId);
                        // The router hands these keyed values to the share panel.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("activity", activity);
                        params.put("shareContent", content);
                        // When no route answers, the Reject callback only logs, and the user sees
                        // nothing.
                        AndroidRouter.open("toon", "shareProvider", "/openSharePanel", params).call(new Reject() {
                            @Override
                            public void call(Exception e) {
                                ToonLog.log_e(TrendsShareUtil.class.getSimpleName(), "toon://shareProvider/openSharePanel not found");
                            }
                        });
                    }
                });
    }
}
