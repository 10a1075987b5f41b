/*
 * Carries what LuckyMoneyModel.openRedPacket posts to open one red packet: the packet id, the
 * receive number, and the receiving feed's id and title. All four are strings that stay null
 * unless set. The server's answer to this request is read as a plain String.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Request sent to the wallet server: TNPOpenRedPacketInput.
 */
public class TNPOpenRedPacketInput implements java.io.Serializable {
    private String recvFeedId;
    private String recvFeedTitle;
    private String recvNumber;
    private String redPacketId;

    public String getRecvFeedId() {
        return recvFeedId;
    }

    public void setRecvFeedId(String recvFeedId) {
        this.recvFeedId = recvFeedId;
    }

    public String getRecvFeedTitle() {
        return recvFeedTitle;
    }

    public void setRecvFeedTitle(String recvFeedTitle) {
        this.recvFeedTitle = recvFeedTitle;
    }

    public String getRecvNumber() {
        return recvNumber;
    }

    public void setRecvNumber(String recvNumber) {
        this.recvNumber = recvNumber;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
