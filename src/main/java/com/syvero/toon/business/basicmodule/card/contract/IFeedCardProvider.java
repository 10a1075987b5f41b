package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * The user's own cards by kind, for modules that only need the list.
 */
public interface IFeedCardProvider {

    /** The user's cards of the card type (see FeedUtils.getCardType); "0" means all. */
    List<TNPFeed> getMyCardsByType(String type);
}
