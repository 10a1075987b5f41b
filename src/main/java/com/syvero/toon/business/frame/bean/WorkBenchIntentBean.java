/*
 * Pairs the visiting and visited feed ids, the same pair the frames' loadData methods take; both
 * stay null until they are set.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Who looks at whose card, as a workbench page opens another screen.
 */
public class WorkBenchIntentBean {

    private String visitFeedId;
    private String beVisitFeedId;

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
}
