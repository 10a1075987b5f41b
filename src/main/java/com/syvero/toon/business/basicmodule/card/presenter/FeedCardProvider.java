/*
 * Keeps the user's own cards in the local database as rows of feed id, card type and use status,
 * and turns them into feeds through FeedProvider. getInstance hands out one shared instance and
 * calls connectionToonDB on every call before returning it. dao is only assigned in initAccess, so
 * every other method needs that to have run first. Each feed id is meant to have one row: find
 * looks it up, and the write and delete methods go through it. list returns rows ordered by id, so
 * the feed id lists and the feeds built from them keep storage order.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.contract.IFeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own cards (table toon_card): personal cards (type "0"), staff cards ("1") and company cards
 * ("2"), each with its use status ("1": in use).
 */
public class FeedCardProvider extends BaseDao implements IFeedCardProvider {

    /**
     * The values stored in the Type column. list and getCardCount compare against them as exact
     * strings, so "1" and " 1" are different types.
     */
    public static final String TYPE_CARD = "0";
    public static final String TYPE_STAFF = "1";
    public static final String TYPE_ORG = "2";

    /**
     * volatile makes double-checked locking work: once another thread sees a non-null reference,
     * it also sees the fully constructed object.
     */
    private static volatile FeedCardProvider instance;
    private ToonCardDao dao;

    public FeedCardProvider() {
    }

    public static FeedCardProvider getInstance() {
        if (instance == null) {
            synchronized (FeedCardProvider.class) {
                if (instance == null) {
                    instance = new FeedCardProvider();
                }
            }
        }
        // This runs on every call, not only when the instance is first created.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        dao = getSession(ToonCardDao.class).getToonCardDao();
    }

    /** Stores the cards as the user's cards of TYPE, replacing what was stored for their feeds. */
    public void insertOrUpdateMyCardsByType(List<ToonCard> cards, String type) {
        if (cards == null) {
            return;
        }
        // Cards without a feed id are skipped because they cannot be matched to an existing row.
        for (ToonCard card : cards) {
            if (card == null || TextUtils.isEmpty(card.getFeedId())) {
                continue;
            }
            // Reusing the stored row keeps its key, so insertOrReplace overwrites that row instead
            // of adding a second one for the same feed. A card stored before as a staff card and
            // now passed with TYPE_ORG is moved to the new type.
            ToonCard row = find(card.getFeedId());
            if (row == null) {
                row = new ToonCard(null, card.getFeedId(), type, card.getUseStatus());
            } else {
                row.setType(type);
                row.setUseStatus(card.getUseStatus());
            }
            dao.insertOrReplace(row);
        }
    }

    /**
     * Records the company name of each staff card: the stored feed of a staff card without a subtitle gets the
     * name as its subtitle.
     */
    public void updateToonCardFeeds(List<TNPCardFeed> cardFeeds) {
        if (cardFeeds == null) {
            return;
        }
        FeedProvider feedProvider = FeedProvider.getInstance();
        for (TNPCardFeed cardFeed : cardFeeds) {
            TNPFeed feed = feedProvider.getFeedById(cardFeed.getFeedId());
            // An existing subtitle is never overwritten, and a card with no company name leaves
            // its feed untouched. For example, a stored feed with an empty subtitle and a card
            // naming company "A" ends up with subtitle "A".
            if (feed != null && TextUtils.isEmpty(feed.getSubtitle()) && !TextUtils.isEmpty(cardFeed.getOrgName())) {
                feed.setSubtitle(cardFeed.getOrgName());
                feedProvider.addOrUpdateFeed(feed);
            }
        }
    }

    public void deleteCard(String feedId) {
        // An empty or unknown feed id makes find return null, so nothing is deleted.
        ToonCard row = find(feedId);
        if (row != null) {
            dao.delete(row);
        }
    }

    public void deleteCardByFeedIds(List<String> feedIds) {
        if (feedIds != null) {
            for (String feedId : feedIds) {
                deleteCard(feedId);
            }
        }
    }

    /** The feed ids of the user's cards of TYPE (all types when TYPE is empty). */
    public List<String> getMyCardFeedIdsByType(String type) {
        List<String> ids = new ArrayList<>();
        // An empty or null type returns rows of every type, in id order.
        for (ToonCard card : list(type)) {
            ids.add(card.getFeedId());
        }
        return ids;
    }

    public List<String> getAllMyCardFeedIds() {
        // null reaches list, where TextUtils.isEmpty treats it as empty, so every type is
        // included.
        return getMyCardFeedIdsByType(null);
    }

    /** How many of the user's cards of TYPE (all when null) have the use status (any when null). */
    public int getCardCount(String type, String useStatus) {
        int count = 0;
        for (ToonCard card : list(type)) {
            // For example, getCardCount(TYPE_STAFF, "1") counts only staff cards in use, and
            // getCardCount(null, null) counts every row.
            if (useStatus == null || useStatus.equals(card.getUseStatus())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public List<TNPFeed> getMyCardsByType(String type) {
        return FeedProvider.getInstance().getFeedsByIds(getMyCardFeedIdsByType(type));
    }

    private List<ToonCard> list(String type) {
        if (TextUtils.isEmpty(type)) {
            // Ordering by the row id gives callers a stable order between calls.
            return dao.queryBuilder().orderAsc(ToonCardDao.Properties.Id).list();
        }
        return dao.queryBuilder().where(ToonCardDao.Properties.Type.eq(type)).orderAsc(ToonCardDao.Properties.Id).list();
    }

    private ToonCard find(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        // limit(1) keeps unique from seeing more than one row. It returns null when no row has
        // this feed id.
        return dao.queryBuilder().where(ToonCardDao.Properties.FeedId.eq(feedId)).limit(1).unique();
    }
}
