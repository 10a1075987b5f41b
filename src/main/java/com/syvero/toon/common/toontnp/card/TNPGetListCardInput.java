/*
 * Carries the feed ids whose cards are asked for; ToonNetUtils.getSortParams would turn the list
 * into one parameter holding its JSON array text.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;
import java.util.List;

/**
 * Input of the Toon service request "get list card".
 */
public class TNPGetListCardInput implements Serializable {

    private List<String> feedIdList;

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

}
