/*
 * Caches feeds at two levels and fetches the rest from the feed service. A static map holds whole
 * TNPFeed objects for the process, while the feed table keeps id, title, tag and the two levels.
 * getFeedById looks in the map, then rebuilds a partial feed from the table. obtainFeedList
 * requests only the ids neither level can supply, writes the answers to both levels and returns
 * them in the requested order, whereas obtainFeeds always asks the service. initAccess must run
 * before the table is usable, and it empties the map.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.interfaces.IIncrementModelCallback;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Keeps the feeds the app has seen: their whole data for this run, and their title, tag and levels in the
 * feed table; a feed that is not known is fetched from the feed service (api.feed.example/user/obtainFeedList).
 */
public class FeedProvider extends BaseDao implements IFeedProvider {

    public static final String DOMAIN = "api.feed.example";
    public static final String PATH_OBTAIN_FEED_LIST = "/user/obtainFeedList";

    /**
     * volatile so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile FeedProvider instance;
    /** The whole feeds seen in this run, shared by every instance (the providers are also made by reflection). */
    private static final Map<String, TNPFeed> feeds = new HashMap<>();
    /**
     * Null until initAccess; connect then reports false, so table writes are skipped and findRow
     * returns null.
     */
    private FeedDao feedDao;

    public FeedProvider() {
    }

    public static FeedProvider getInstance() {
        if (instance == null) {
            synchronized (FeedProvider.class) {
                if (instance == null) {
                    instance = new FeedProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void initAccess() {
        // After this, feeds seen earlier can come only from the table or the service.
        feedDao = getSession(FeedDao.class).getFeedDao();
        synchronized (feeds) {
            feeds.clear();
        }
    }

    /**
     * The id of the user whose card (feed) feedId is, or null when the feed is not known.
     */
    public String getUserIdById(String feedId) {
        // A feed rebuilt from the table by getFeedById carries no user id, so the row is queried
        // again for it.
        TNPFeed feed = getFeedById(feedId);
        if (feed != null && !TextUtils.isEmpty(feed.getUserId())) {
            return feed.getUserId();
        }
        Feed row = TextUtils.isEmpty(feedId) ? null : findRow(feedId);
        return row == null ? null : row.getUserId();
    }

    @Override
    public TNPFeed getFeedById(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        synchronized (feeds) {
            // A hit returns the cached object itself, so a caller that changes it changes the
            // cache.
            TNPFeed feed = feeds.get(feedId);
            if (feed != null) {
                return feed;
            }
        }
        Feed row = findRow(feedId);
        if (row == null) {
            return null;
        }
        // The rebuilt feed has only id, title, tag and the two levels; its empty avatar id makes
        // obtainFeedList fetch it again.
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(row.getFeedId());
        feed.setTitle(row.getTitle());
        feed.setTag(row.getTag());
        feed.setSocialLevel(row.getSocialLevel());
        feed.setServiceLevel(row.getServiceLevel());
        return feed;
    }

    @Override
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        // Unknown ids are skipped, so the list can be shorter than feedIds while keeping their
        // order.
        List<TNPFeed> result = new ArrayList<>();
        if (feedIds != null) {
            for (String feedId : feedIds) {
                TNPFeed feed = getFeedById(feedId);
                if (feed != null) {
                    result.add(feed);
                }
            }
        }
        return result;
    }

    @Override
    public void addOrUpdateFeed(TNPFeed feed) {
        if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
            return;
        }
        synchronized (feeds) {
            // The map is updated even when the table cannot be reached.
            feeds.put(feed.getFeedId(), feed);
        }
        if (connect()) {
            // An existing row is reused, so columns not set here, such as the user id, keep their
            // values.
            Feed row = findRow(feed.getFeedId());
            if (row == null) {
                row = new Feed();
                row.setFeedId(feed.getFeedId());
            }
            row.setTitle(feed.getTitle());
            row.setTag(feed.getTag());
            row.setSocialLevel(feed.getSocialLevel());
            row.setServiceLevel(feed.getServiceLevel());
            feedDao.insertOrReplace(row);
        }
    }

    @Override
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        if (feedList != null) {
            for (TNPFeed feed : feedList) {
                addOrUpdateFeed(feed);
            }
        }
    }

    @Override
    public void deleteFeedById(String... feedIds) {
        if (feedIds == null) {
            return;
        }
        for (String feedId : feedIds) {
            synchronized (feeds) {
                feeds.remove(feedId);
            }
            // findRow returns null when the table cannot be reached, so then only the map entry is
            // removed.
            Feed row = findRow(feedId);
            if (row != null) {
                feedDao.delete(row);
            }
        }
    }

    @Override
    public Observable<TNPFeed> obtainFeed(final String feedId) {
        List<String> ids = new ArrayList<>();
        ids.add(feedId);
        // Emits the first feed, or null when neither cache nor service knows the id.
        return obtainFeedList(ids).map(list -> list == null || list.isEmpty() ? null : list.get(0));
    }

    /** The feed (stored, else from the service), handed to LISTENER on the main thread. */
    public void obtainFeed(String feedId, final ModelListener<TNPFeed> listener) {
        obtainFeed(feedId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(feed -> {
                    if (listener == null) {
                        return;
                    }
                    if (feed == null) {
                        // -1 is the code for both a missing feed and an error.
                        listener.onFail(-1, "no such feed");
                    } else {
                        listener.onSuccess(feed);
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onFail(-1, error.getMessage());
                    }
                });
    }

    @Override
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedIds) {
        // Deferred, so the lookups run when someone subscribes, on the subscribing thread, not
        // when this method is called.
        return Observable.defer(() -> {
            // Keeps the caller's order and collapses duplicate ids into one entry.
            final LinkedHashMap<String, TNPFeed> found = new LinkedHashMap<>();
            final List<String> missing = new ArrayList<>();
            if (feedIds != null) {
                for (String feedId : feedIds) {
                    TNPFeed feed = getFeedById(feedId);
                    // Null placeholders hold each id's position: for ids a and b with only a
                    // cached, found is {a: A, b: null}, only b is requested, and the answer B
                    // gives [A, B].
                    found.put(feedId, feed);
                    // && binds before ||: an id is missing when no feed is found, or when the feed
                    // has no avatar id and is not in the map, as with a feed rebuilt from the
                    // table; a map feed without an avatar counts as found.
                    if (feed == null || TextUtils.isEmpty(feed.getAvatarId()) && feeds.get(feedId) == null) {
                        missing.add(feedId);
                    }
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(collect(found));
            }
            // Only the missing ids go to the service.
            return ToonServiceRxWrapper.data(requestFeeds(missing)).map(fetched -> {
                if (fetched != null) {
                    addOrUpdateFeedList(fetched);
                    for (TNPFeed feed : fetched) {
                        found.put(feed.getFeedId(), feed);
                    }
                }
                // Ids the service did not return are left out by collect.
                return collect(found);
            });
        });
    }

    @Override
    public void obtainFeedList(List<String> feedIds, final ModelListener<List<TNPFeed>> listener) {
        obtainFeedList(feedIds).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onFail(-1, error.getMessage());
                    }
                });
    }

    @Override
    public void obtainFeeds(List<String> feedIds, final IIncrementModelCallback<List<TNPFeed>> callback) {
        obtainFeeds(feedIds, new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPFeed> data) {
                if (callback != null) {
                    callback.onSuccess(meta, data);
                }
            }

            @Override
            public void onFail(int code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    @Override
    public void obtainFeeds(List<String> feedIds, final ToonCallback<List<TNPFeed>> callback) {
        // Asks for every id regardless of the caches, and stores the feeds only when the answer's
        // code is 0 and carries a list.
        ToonServiceRxWrapper.subscribe(requestFeeds(feedIds).map(pair -> {
            if (pair.first.getCode() == 0 && pair.second != null) {
                addOrUpdateFeedList(pair.second);
            }
            return pair;
        }), new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPFeed> data) {
                if (callback == null) {
                    return;
                }
                // A non-zero code goes to onFail even though the answer arrived.
                if (meta.getCode() == 0) {
                    callback.onSuccess(meta, data);
                } else {
                    callback.onFail(meta.getCode());
                }
            }

            @Override
            public void onFail(int code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    private Observable<Pair<MetaBean, List<TNPFeed>>> requestFeeds(List<String> feedIds) {
        Map<String, Object> input = new HashMap<>();
        // The body is a single feedIdList field holding the ids.
        input.put("feedIdList", feedIds);
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", DOMAIN, PATH_OBTAIN_FEED_LIST, input, null,
                new TypeToken<List<TNPFeed>>() {
                }.getType());
    }

    private static List<TNPFeed> collect(Map<String, TNPFeed> found) {
        List<TNPFeed> list = new ArrayList<>();
        for (TNPFeed feed : found.values()) {
            if (feed != null) {
                list.add(feed);
            }
        }
        return list;
    }

    private boolean connect() {
        try {
            // Any runtime exception while connecting is taken to mean the table is not available.
            connectionToonDB();
            return feedDao != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Feed findRow(String feedId) {
        if (TextUtils.isEmpty(feedId) || !connect()) {
            return null;
        }
        // limit(1) keeps unique() from failing when a feed id has more than one row.
        return feedDao.queryBuilder().where(FeedDao.Properties.FeedId.eq(feedId)).limit(1).unique();
    }
}
