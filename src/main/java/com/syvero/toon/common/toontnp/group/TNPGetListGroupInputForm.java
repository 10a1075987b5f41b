package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGetListGroupInputForm.
 */
public class TNPGetListGroupInputForm {

    private List<TNPGetGroupInput> feedList;

    public List<TNPGetGroupInput> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }

}
