/*
 * Carries the one red packet id that LuckyMoneyModel posts both to getRecvNumber and to
 * getRedPacketDetail.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Request sent to the wallet server: TNPGetRecvNumberInput.
 */
public class TNPGetRecvNumberInput implements java.io.Serializable {
    private String redPacketId;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
