/*
 * Declares only a model for liking or unliking content and for fetching share content, and both
 * calls return RxJava Observables for callers to subscribe to.
 */
package com.syvero.toon.business.trends.contract;

import com.syvero.toon.business.trends.bean.GetShareInfoInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.third.share.bean.TNBShareContent;

import rx.Observable;

public interface LikeShareContract {

    public interface Model {
        /**
         * One method covers both like and cancel, so the int status passed with the PraiseInput is
         * what tells them apart.
         */
        Observable<PraiseBean> doLikeAndCancel(PraiseInput praiseInput, int status);
        Observable<TNBShareContent> getShareInfo(GetShareInfoInput getShareInfoInput);
    }
}
