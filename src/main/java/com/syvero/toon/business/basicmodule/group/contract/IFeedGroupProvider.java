package com.syvero.toon.business.basicmodule.group.contract;

/**
 * The groups of the user's cards kept locally.
 */
public interface IFeedGroupProvider {

    /** How many groups the card is in with the status, whose title holds KEYWORD (all when null). */
    int getMyGroupCountBySearch(String feedId, String status, String keyword);
}
