/*
 * Reads the colleagues kept on the device as feeds, for one staff card or for all of them,
 * together with their count.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * The colleagues of the user's staff cards kept locally.
 */
public interface IContactColleagueDBModel {

    /** The colleagues of the staff card MYFEEDID (of every staff card when empty). */
    List<TNPFeed> getColleaguesByFeedId(String myFeedId);

    int getColleagueCount(String myFeedId);
}
