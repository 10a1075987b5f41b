/*
 * Declares two layers of feed access. Synchronous reads and writes work on the local store. The
 * obtain methods fill what the store lacks from the feed service and hand the result back as an
 * Observable, through a ModelListener or through a callback. Callers pick the obtain variant by
 * how they want the answer delivered.
 */
package com.syvero.toon.business.basicmodule.feed;

import com.syvero.toon.business.basicmodule.card.interfaces.IIncrementModelCallback;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

/**
 * Feeds (the public face of a card, group or company: title, avatar, subtitle) kept in the local store
 * and fetched from the feed service when missing.
 */
public interface IFeedProvider {

    TNPFeed getFeedById(String feedId);

    List<TNPFeed> getFeedsByIds(List<String> feedIds);

    void addOrUpdateFeed(TNPFeed feed);

    void addOrUpdateFeedList(List<TNPFeed> feeds);

    void deleteFeedById(String... feedIds);

    /** The feed from the store, else from the service (then stored). */
    Observable<TNPFeed> obtainFeed(String feedId);

    /** The feeds from the store, the missing ones from the service. */
    Observable<List<TNPFeed>> obtainFeedList(List<String> feedIds);

    void obtainFeedList(List<String> feedIds, ModelListener<List<TNPFeed>> listener);

    /** Fetches the feeds from the service, stores them and hands them on. */
    void obtainFeeds(List<String> feedIds, IIncrementModelCallback<List<TNPFeed>> callback);

    void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callback);


}
