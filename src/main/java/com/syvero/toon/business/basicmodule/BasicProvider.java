/*
 * Answers card questions from two lookups: FeedCardProvider for which feed ids belong to the user,
 * and FeedProvider for the stored feeds. Relations between cards come from the contacts provider,
 * found at call time. getInstance lazily creates one shared instance.
 */
package com.syvero.toon.business.basicmodule;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own cards and how a card the user looks at relates to them (the aspect).
 */
public class BasicProvider implements IBasicProvider {

    /** The card is the user's own. */
    public static final int ASPECT_SELF = 0;
    /** The card belongs to a stranger. */
    public static final int ASPECT_STRANGER = 1;
    /** The card belongs to a friend or a colleague. */
    public static final int ASPECT_FRIEND = 2;
    /** The relation is not known (no contacts module). */
    public static final int ASPECT_UNKNOWN = -1;

    /**
     * Volatile with the double check below gives one instance even when two threads ask first at
     * once, and lets other threads see it fully built.
     */
    private static volatile BasicProvider instance;

    public static BasicProvider getInstance() {
        if (instance == null) {
            synchronized (BasicProvider.class) {
                if (instance == null) {
                    instance = new BasicProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public List<TNPFeed> getAllMyCards() {
        // Leaves out cards whose feed is not stored yet.
        return getAllMyCards(false);
    }

    /** The user's personal cards; with WITHUNKNOWN also those whose feed is not stored yet (as bare feeds). */
    public List<TNPFeed> getAllMyCards(boolean withUnknown) {
        List<TNPFeed> cards = new ArrayList<>();
        for (String feedId : FeedCardProvider.getInstance().getMyCardFeedIdsByType(FeedCardProvider.TYPE_CARD)) {
            TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
            // An id without a stored feed is kept only as a bare TNPFeed holding that id. For
            // example, ids [a, b] with only a stored give [a] by default and [a, bare b] with
            // withUnknown.
            if (feed == null && withUnknown) {
                feed = new TNPFeed();
                feed.setFeedId(feedId);
            }
            if (feed != null) {
                cards.add(feed);
            }
        }
        return cards;
    }

    @Override
    public boolean isMyCard(String feedId) {
        // Checks every card type, not only personal cards; an empty or null id is never counted as
        // the user's.
        return !TextUtils.isEmpty(feedId) && FeedCardProvider.getInstance().getAllMyCardFeedIds().contains(feedId);
    }

    /**
     * How BEVISITFEEDID relates to the user's card VISITFEEDID: ASPECT_SELF for the user's own card,
     * ASPECT_FRIEND for a friend or colleague, ASPECT_STRANGER otherwise, ASPECT_UNKNOWN without a contacts
     * module.
     */
    public int getAspect(String visitFeedId, String beVisitFeedId) {
        // The own-card checks come first, so looking at one of the user's other cards is SELF even
        // without a contacts module.
        if (TextUtils.equals(visitFeedId, beVisitFeedId) || isMyCard(beVisitFeedId)) {
            return ASPECT_SELF;
        }
        IContactProvider contacts = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contacts == null) {
            return ASPECT_UNKNOWN;
        }
        if (contacts.isFriend(visitFeedId, beVisitFeedId) || contacts.isColleague(visitFeedId, beVisitFeedId)) {
            return ASPECT_FRIEND;
        }
        return ASPECT_STRANGER;
    }

    /**
     * The user's card to look at BEVISITFEEDID with: the card that is its friend or colleague, else the first
     * personal card, else any card, else "".
     */
    public String getMyRelationFeedId(String beVisitFeedId) {
        List<String> mine = FeedCardProvider.getInstance().getAllMyCardFeedIds();
        IContactProvider contacts = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contacts != null) {
            for (String feedId : mine) {
                // Takes the first of the user's cards, in FeedCardProvider's order, that is a
                // friend or colleague of the target.
                if (contacts.isFriend(feedId, beVisitFeedId) || contacts.isColleague(feedId, beVisitFeedId)) {
                    return feedId;
                }
            }
        }
        List<String> personal = FeedCardProvider.getInstance().getMyCardFeedIdsByType(FeedCardProvider.TYPE_CARD);
        if (!personal.isEmpty()) {
            return personal.get(0);
        }
        // Personal cards are tried before any card, so with no contacts module the answer is the
        // first personal card when one exists.
        return mine.isEmpty() ? "" : mine.get(0);
    }
}
