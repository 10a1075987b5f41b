/*
 * Stores friend records and reads them back as feeds sorted by card type, with counts of people
 * and of services.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * The friends of the user's cards kept locally: people (personal and staff cards), services (companies) and,
 * for a company card, its customers.
 */
public interface IContactFriendDBModel {

    /**
     * Adds each record, or replaces the one already kept for the same card and friend.
     */
    void addOrUpdateContactFeeds(List<ContactFeed> contacts);

    /**
     * Removes every kept record.
     */
    void clear();

    /** The people among the friends of MYFEEDID (every card when empty). */
    List<TNPFeed> getFriendsByFeedId(String myFeedId);

    /** The companies among the friends of MYFEEDID (every card when empty). */
    List<TNPFeed> getServicesByFeedId(String myFeedId);

    /** The friends of the company card MYFEEDID (its customers); none for other cards. */
    List<TNPFeed> getCustomersByFeedId(String myFeedId);

    int getFriendCountsByFeedId(String myFeedId);

    int getServiceCountsByFeedId(String myFeedId);
}
