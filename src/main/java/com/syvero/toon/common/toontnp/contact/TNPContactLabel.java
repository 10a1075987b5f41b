/*
 * A gson bean of three strings, labelId, feedId and labelName, read and written under keys of the
 * same names.
 */
package com.syvero.toon.common.toontnp.contact;

import java.io.Serializable;

/**
 * A contact label (a group of contacts) of a card as the contact service keeps it (read and written with gson).
 */
public class TNPContactLabel implements Serializable {

    /**
     * Any field left null is left out when the label is written with gson.
     */
    private String labelId;
    private String feedId;
    private String labelName;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
