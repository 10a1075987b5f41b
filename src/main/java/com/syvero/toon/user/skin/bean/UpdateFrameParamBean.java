/*
 * Holds a pair of feed ids, one for the visiting feed and one for the visited feed. Both are set
 * together in the constructor and can be changed one at a time through the setters.
 */
package com.syvero.toon.user.skin.bean;

public class UpdateFrameParamBean {
    private String visitFeedId;
    private String beVisitFeedId;

    public UpdateFrameParamBean(String visitFeedId, String beVisitFeedId) {
        this.visitFeedId = visitFeedId;
        this.beVisitFeedId = beVisitFeedId;
    }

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
