/*
 * Batches TNPGetGroupInput entries, each a feedId with a long version, into one list; setFeedList
 * keeps the given list object itself.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.List;

/**
 * Input of the Toon service request "get list group".
 */
public class TNPGetListGroupInputForm implements Serializable {

    private List<TNPGetGroupInput> feedList;

    public List<TNPGetGroupInput> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }

}
