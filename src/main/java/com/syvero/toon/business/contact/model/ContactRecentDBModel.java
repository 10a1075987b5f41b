/*
 * Picks the most recent contacts by walking the friends of every card (a null card id) backwards
 * from the end of the stored list, taking at most maxNum.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts the user made last: the friends of all cards, the latest added first.
 */
public class ContactRecentDBModel implements IContactRecentDBModel {

    @Override
    public List<TNPFeed> getContactRecent(int maxNum) {
        List<TNPFeed> friends = new ContactFriendDBModel().getFriendsByFeedId(null);
        List<TNPFeed> recent = new ArrayList<>();
        // For 5 friends and maxNum 3 this returns indexes 4, 3 and 2; a maxNum of zero or less
        // returns an empty list.
        for (int i = friends.size() - 1; i >= 0 && recent.size() < maxNum; i--) {
            recent.add(friends.get(i));
        }
        return recent;
    }
}
