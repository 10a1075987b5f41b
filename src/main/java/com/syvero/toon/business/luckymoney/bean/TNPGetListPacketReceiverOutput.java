/*
 * Holds one receiver of a red packet: card id, icon url, title and amount, all as text.
 * LuckyMoneyReceiveAndSendDetailAdapter shows the title and amount of each.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGetListPacketReceiverOutput.
 */
public class TNPGetListPacketReceiverOutput implements java.io.Serializable {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
    private String iconUrl;
    private String title;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Text from the server; the detail adapter shows 0.00 when it is not a whole number within int
     * range.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
