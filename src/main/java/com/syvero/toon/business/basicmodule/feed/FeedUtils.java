/*
 * Derives facts about a feed from its id alone. prefix() reads the kind letter before an
 * underscore at index 1, and getCardType and getEnterType map that letter onto two separate
 * numberings. getCardId strips the prefix, and isExistCardByType matches the user's own card ids
 * against a card type.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.HashMap;
import java.util.Map;

/**
 * What a feed id tells: a feed id starts with its kind ("c_": personal card, "o_": company, "s_": staff card,
 * "g_": group, "a_": agent), from which the card type and the enter type follow.
 */
public class FeedUtils {

    /** Card types (see getCardType). */
    public static final String CARD_TYPE_PERSONAL = "1";
    public static final String CARD_TYPE_COMPANY = "2";
    public static final String CARD_TYPE_STAFF = "3";
    public static final String CARD_TYPE_GROUP = "4";

    private FeedUtils() {
    }

    /**
     * The card type of the feed: "1" personal card, "2" company, "3" staff card, "4" group, "0" when the id
     * tells none.
     */
    public static String getCardType(String feedId) {
        // An id that prefix rejects comes back as char 0, which no case matches, so null, "", "c"
        // or "cx_1" all give "0".
        switch (prefix(feedId)) {
            case 'c':
                return CARD_TYPE_PERSONAL;
            case 'o':
                return CARD_TYPE_COMPANY;
            case 's':
                return CARD_TYPE_STAFF;
            case 'g':
                return CARD_TYPE_GROUP;
            default:
                return "0";
        }
    }

    /**
     * The card type with the feed's tag: a tag made of digits only names the card's exact kind (e.g. "103", a
     * company offering services) and is the type; otherwise the type follows the feed id.
     */
    public static String getCardType(String feedId, String tag) {
        // Tag "103" is returned as it is. A tag such as "abc", or an empty tag, falls back to the
        // id, so "o_5" gives "2".
        if (!TextUtils.isEmpty(tag) && TextUtils.isDigitsOnly(tag)) {
            return tag;
        }
        return getCardType(feedId);
    }

    /**
     * How a screen is entered for the feed: 1 personal card, 2 group, 3 company, 4 agent, 5 staff card, 0 when
     * the id tells none.
     */
    public static int getEnterType(String feedId) {
        // This numbering differs from getCardType: a company is 3 here but "2" there, and agent
        // ids ("a_") have an enter type but no card type.
        switch (prefix(feedId)) {
            case 'c':
                return 1;
            case 'g':
                return 2;
            case 'o':
                return 3;
            case 'a':
                return 4;
            case 's':
                return 5;
            default:
                return 0;
        }
    }

    /** The feed id without its kind prefix ("c_123" gives "123"). */
    public static String getCardId(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return feedId;
        }
        // Only the text up to the first underscore is cut, so "c_12_3" gives "12_3", and an id
        // without an underscore is returned whole.
        int i = feedId.indexOf('_');
        return i >= 0 ? feedId.substring(i + 1) : feedId;
    }

    /** Whether the user has a card of the card type (see getCardType) in use. */
    public static boolean isExistCardByType(String cardType) {
        // Stops at the first of the user's ids whose prefix gives the wanted type. Asking for "0"
        // matches only ids without a valid prefix.
        for (String feedId : FeedCardProvider.getInstance().getAllMyCardFeedIds()) {
            if (TextUtils.equals(cardType, getCardType(feedId))) {
                return true;
            }
        }
        return false;
    }

    /** The card of the feed as the content sharing plug-ins want it (feedId, title, avatar, subtitle). */
    public static Map<String, Object> getCardBeanTemp(TNPFeed feed) {
        Map<String, Object> card = new HashMap<>();
        // A null feed yields an empty map, never null.
        if (feed != null) {
            card.put("feedId", feed.getFeedId());
            card.put("title", feed.getTitle());
            card.put("avatarId", feed.getAvatarId());
            card.put("subtitle", feed.getSubtitle());
        }
        return card;
    }

    private static char prefix(String feedId) {
        if (TextUtils.isEmpty(feedId) || feedId.length() < 2 || feedId.charAt(1) != '_') {
            return 0;
        }
        return feedId.charAt(0);
    }
}
