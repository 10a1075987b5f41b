/*
 * A mutable bean with no checks: both feed ids stay null and the refresh type stays 0 until their
 * setters run.
 */
package com.syvero.toon.common.rxevent;

/**
 * Posted on the RxBus when a card's workbench must reload: the visiting and visited cards and what to refresh.
 */
public class RefreshWorkBenchEvent {

    private String visitFeedId;
    private String beVisitFeedId;
    private int refreshType;
    /**
     * Starts true, so an event built without calling setRefresh still asks for a refresh.
     */
    private boolean refresh = true;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
