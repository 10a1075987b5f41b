package com.syvero.toon.business.frame.presenter;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedRelationProvider;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.common.utils.PublicProviderUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What every frame asks first: the feed of the card it shows, and whether the visitor blacklisted it.
 */
public class FrameOpenPresenter {

    /** Relation type of a blacklist entry. */
    public static final int RELATION_BLACK_LIST = 1;

    private static volatile FrameOpenPresenter instance;

    public static FrameOpenPresenter getInstance() {
        if (instance == null) {
            synchronized (FrameOpenPresenter.class) {
                if (instance == null) {
                    instance = new FrameOpenPresenter();
                }
            }
        }
        return instance;
    }

    /** Gets the feed (stored, else from the service) and hands it to CALLBACK: status 0 with it, -1 without. */
    public void obtainFeed(final String beVisitFeedId, final FramePublicContract.CallBack callBack) {
        FeedProvider.getInstance().obtainFeed(beVisitFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feed -> {
                    if (callBack != null) {
                        callBack.obtainFeed(feed == null ? -1 : 0, feed, beVisitFeedId);
                    }
                }, error -> {
                    if (callBack != null) {
                        callBack.obtainFeed(-1, null, beVisitFeedId);
                    }
                });
    }

    /**
     * The status of the visitor's blacklist relation to the card (1 or 3: blacklisted), -1 when there is
     * none or no relation store.
     */
    public int isBlackLIstStatus(String visitFeedId, String beVisitFeedId) {
        IFeedRelationProvider provider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
        return provider == null ? -1 : provider.getRelationById(visitFeedId, beVisitFeedId, RELATION_BLACK_LIST);
    }
}
