package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * Bean of the Toon services (gson): ColleagueEntity.
 */
public class ColleagueEntity {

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
