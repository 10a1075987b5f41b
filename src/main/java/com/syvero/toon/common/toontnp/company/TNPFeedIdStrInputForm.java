package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): TNPFeedIdStrInputForm.
 */
public class TNPFeedIdStrInputForm {

    private String feedIdStr;

    public String getFeedIdStr() {
        return feedIdStr;
    }

    public void setFeedIdStr(String feedIdStr) {
        this.feedIdStr = feedIdStr;
    }

}
