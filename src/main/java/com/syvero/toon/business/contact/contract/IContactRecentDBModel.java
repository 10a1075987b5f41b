package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * The contacts the user dealt with last.
 */
public interface IContactRecentDBModel {

    /** The last MAXNUM contacts dealt with, latest first. */
    List<TNPFeed> getContactRecent(int maxNum);
}
