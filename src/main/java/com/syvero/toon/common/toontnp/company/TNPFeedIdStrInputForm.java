/*
 * Input carrying one feedIdStr string, a single text value rather than a list.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Input of the Toon service request "feed id str".
 */
public class TNPFeedIdStrInputForm implements Serializable {

    private String feedIdStr;

    public String getFeedIdStr() {
        return feedIdStr;
    }

    public void setFeedIdStr(String feedIdStr) {
        this.feedIdStr = feedIdStr;
    }

}
