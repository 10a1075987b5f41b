/*
 * Holds one entry of the list that LuckyMoneyModel.getListSendPacket returns, filled by Gson from
 * the answer's fields by name: the red packet and feed ids, the feed's title and URL, and the
 * amount.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGetListSendPacketOutput.
 */
public class TNPGetListSendPacketOutput implements java.io.Serializable {
    private String feedId;
    private String redPacketId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
    private String feedTitle;
    private String feedUrl;

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    /**
     * Kept as the server's text, not a number, so it must be parsed before any sum or comparison.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
