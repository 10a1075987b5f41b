/*
 * Holds the page and the red packet id for a request that lists who received a packet's shares.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Request sent to the wallet server: TNPGetListPacketReceiverInput.
 */
public class TNPGetListPacketReceiverInput implements java.io.Serializable {
    /**
     * The page number is kept as text and passed on unchecked.
     */
    private String page;
    private String redPacketId;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
