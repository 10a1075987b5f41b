/*
 * Holds the answer of LuckyMoneyModel.getRecvPacketDetail, which carries only an amount, kept as
 * the server's text.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGetRecvPacketDetailOutput.
 */
public class TNPGetRecvPacketDetailOutput implements java.io.Serializable {
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
