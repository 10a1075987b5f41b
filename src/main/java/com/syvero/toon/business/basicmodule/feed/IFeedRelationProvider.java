package com.syvero.toon.business.basicmodule.feed;

/**
 * Relations between two feeds (friend, blacklisted, ...) kept locally.
 */
public interface IFeedRelationProvider {

    /** The status of the relation of TYPE between the two feeds, -1 when there is none. */
    int getRelationById(String feedId, String passiveFeedId, int type);
}
