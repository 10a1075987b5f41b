/*
 * Holds a search request. All four strings are set through the one constructor, so the class has
 * no no-argument constructor.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the trends search list call.
 */
public class TrendsSearchListInput implements Serializable {

    private String keywords;
    private String start;
    /**
     * feedId and limit have no getter or setter, so they can be given only through the constructor
     * and cannot be changed afterwards.
     */
    private String feedId;
    private String limit;

    /**
     * The arguments come in the order feedId, keywords, start, limit, which differs from the field
     * order.
     */
    public TrendsSearchListInput(String feedId, String keywords, String start, String limit) {
        this.feedId = feedId;
        this.keywords = keywords;
        this.start = start;
        this.limit = limit;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
