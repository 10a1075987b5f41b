/*
 * Request data for a read receipt query, made of rssId, startId, endId and line. All four are kept
 * as String and passed through unchanged.
 */
package com.syvero.toon.business.trends.bean;

public class ReadReceiptInput {

    /**
     * endId : string
     * line : 0
     * rssId : string
     * startId : string
     */

    private String endId;
    /**
     * Stored as a String even though the field note above shows a number, so callers pass its text
     * form, for example "0".
     */
    private String line;
    private String rssId;
    private String startId;

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

}
