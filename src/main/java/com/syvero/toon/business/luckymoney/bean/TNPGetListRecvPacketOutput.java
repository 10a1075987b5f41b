/*
 * Holds one received red packet: its id, the sending card's id, title and url, and the amount, all
 * as text. LuckyMoneyReceiveAdapter builds each row from fromFeedTitle and amount, and the record
 * list gets the whole object back as the row's tag on a tap.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGetListRecvPacketOutput.
 */
public class TNPGetListRecvPacketOutput implements java.io.Serializable {
    private String fromFeedId;
    private String redPacketId;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
    /**
     * A null title shows as the word null in the row, since the adapter joins it with string
     * concatenation.
     */
    private String fromFeedTitle;
    private String fromFeedUrl;

    public String getFromFeedTitle() {
        return fromFeedTitle;
    }

    public void setFromFeedTitle(String fromFeedTitle) {
        this.fromFeedTitle = fromFeedTitle;
    }

    public String getFromFeedUrl() {
        return fromFeedUrl;
    }

    public void setFromFeedUrl(String fromFeedUrl) {
        this.fromFeedUrl = fromFeedUrl;
    }

    /**
     * The adapter parses this as an int, so a missing or non-numeric value shows as 0.00.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
