package com.syvero.toon.business.myfocusandshare.provider;

import android.app.Activity;

import com.syvero.toon.business.myfocusandshare.bean.DoAndCancelFollowBean;
import com.syvero.toon.business.myfocusandshare.input.DoAndCancelFollowInput;

import rx.Observable;

/**
 * What the "my focus and share" module offers other modules: following a card, opening a card's
 * circle (its trends) and reading a shared link.
 */
public interface IMyFocusAndShareProvider {

    /** Makes feedId follow beFeedId (their trends show on its home page). */
    Observable<DoAndCancelFollowBean> addFollowRelation(DoAndCancelFollowInput input);

    /** Opens the circle (trends list) of the card beVisitFeedId, seen from visitFeedId. */
    void openMyCircle(Activity activity, String beVisitFeedId, String visitFeedId, boolean fromFrame, int aspect);

    /** Opens a shared link of authorFeedId to read it, seen from visitFeedId. */
    void openReadShareActivity(Activity activity, String visitFeedId, String authorFeedId, String linkUrl, String appId,
                               int requestCode, int aspect);
}
