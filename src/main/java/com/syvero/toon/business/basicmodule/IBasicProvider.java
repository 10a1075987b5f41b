package com.syvero.toon.business.basicmodule;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * The basic facts about the signed-in user's own cards that other modules ask for.
 */
public interface IBasicProvider {

    /** The user's own personal cards. */
    List<TNPFeed> getAllMyCards();

    /** Whether the feed is one of the user's own cards (personal, staff or company). */
    boolean isMyCard(String feedId);
}
