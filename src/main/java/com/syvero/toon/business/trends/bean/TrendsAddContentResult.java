/*
 * Holds the one value the add-content answer returns. rssId is a String, the same type the delete,
 * like and detail requests take, so it can be passed to them directly.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends add content call.
 */
public class TrendsAddContentResult implements Serializable {

    /** id of the post published */
    private String rssId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

}
