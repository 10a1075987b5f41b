/*
 * One serializable list entry that pairs a TNPFeed with a ToonTrends and carries a list of hot
 * ToonTrends and a new flag. All four fields start as false or null and are filled only through
 * the setters.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class ContentBoardListItem implements Serializable {

    private boolean isNew;
    private TNPFeed feed;
    private ToonTrends trends;
    /**
     * Can stay null when no hot list was set, so check it before iterating.
     */
    private List<ToonTrends> hotList;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public ToonTrends getTrends() {
        return trends;
    }

    public void setTrends(ToonTrends trends) {
        this.trends = trends;
    }

    public List<ToonTrends> getHotList() {
        return hotList;
    }

    public void setHotList(List<ToonTrends> hotList) {
        this.hotList = hotList;
    }
}
