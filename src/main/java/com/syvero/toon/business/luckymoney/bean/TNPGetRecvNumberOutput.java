/*
 * Holds LuckyMoneyModel.getRecvNumber's answer for one red packet: the sender's user id, the
 * packet's status and a receive number, all as strings.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGetRecvNumberOutput.
 */
public class TNPGetRecvNumberOutput implements java.io.Serializable {
    private String fromUserId;
    private String packetStatus;
    /**
     * Same name as the recvNumber field that TNPOpenRedPacketInput and TNPLuckyMoneyInput send.
     */
    private String recvNumber;

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getPacketStatus() {
        return packetStatus;
    }

    public void setPacketStatus(String packetStatus) {
        this.packetStatus = packetStatus;
    }

    public String getRecvNumber() {
        return recvNumber;
    }

    public void setRecvNumber(String recvNumber) {
        this.recvNumber = recvNumber;
    }
}
