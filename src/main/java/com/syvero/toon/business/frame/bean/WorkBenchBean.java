/*
 * Plain mutable state of the workbench. Nothing here checks that currentFeedId matches firstFeed
 * or that viewIndex is within the number of pages.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * The workbench's state: the card shown, the user's first card, the page index, and whether the guide may still show.
 */
public class WorkBenchBean {

    private String currentFeedId;
    private TNPFeed firstFeed;
    /**
     * 0 until it is set.
     */
    private int viewIndex;
    /**
     * Starts true, unlike the other fields; only setOnly(false) can clear it.
     */
    private boolean only = true;

    public String getCurrentFeedId() {
        return currentFeedId;
    }

    public void setCurrentFeedId(String currentFeedId) {
        this.currentFeedId = currentFeedId;
    }

    public TNPFeed getFirstFeed() {
        return firstFeed;
    }

    public void setFirstFeed(TNPFeed firstFeed) {
        this.firstFeed = firstFeed;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public boolean isOnly() {
        return only;
    }

    public void setOnly(boolean only) {
        this.only = only;
    }
}
