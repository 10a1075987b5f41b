/*
 * A gson bean pairing a list of FeedEntity colleagues with one feed ID of its own.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;
import java.util.List;

/**
 * A colleague entity as the Toon services describe it (read and written with gson).
 */
public class ColleagueEntity implements Serializable {

    /**
     * Null when the answer has no colleagueList key, so callers must check before iterating.
     */
    private List<FeedEntity> colleagueList;
    private String myFeedId;

    public List<FeedEntity> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(List<FeedEntity> colleagueList) {
        this.colleagueList = colleagueList;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

}
