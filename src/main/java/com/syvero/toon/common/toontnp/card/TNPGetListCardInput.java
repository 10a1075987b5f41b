package com.syvero.toon.common.toontnp.card;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGetListCardInput.
 */
public class TNPGetListCardInput {

    private List<String> feedIdList;

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

}
