/*
 * Takes rssId, trendsId and feedId once, in the constructor; the class offers no getters or
 * setters for them.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the delete share content call.
 */
public class DeleteShareContentInput implements Serializable {

    private String rssId;
    private String trendsId;
    private String feedId;

    public DeleteShareContentInput(String rssId, String trendsId, String feedId) {
        this.rssId = rssId;
        this.trendsId = trendsId;
        this.feedId = feedId;
    }

}
