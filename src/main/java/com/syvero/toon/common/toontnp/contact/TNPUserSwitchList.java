/*
 * Exposes one list of TNPFeedRelation entries read-only; with no setter, the field only gets
 * content when gson fills it.
 */
package com.syvero.toon.common.toontnp.contact;

import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;

import java.io.Serializable;
import java.util.List;

/**
 * A user switch list as the Toon services describe it (read and written with gson): the blacklist, each entry
 * a card (feedId) that one of the user's cards (activeFeedId) put on it.
 */
public class TNPUserSwitchList implements Serializable {

    /**
     * Null, not empty, when the answer has no list.
     */
    private List<TNPFeedRelation> list;

    public List<TNPFeedRelation> getList() {
        return list;
    }
}
