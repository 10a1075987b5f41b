/*
 * Holds the results of one audit level: a card check count, a face check count, a status string
 * and a bank check status. TNPUserNewAuditStatusData keeps two of these, one for advanced audit
 * and one for basic audit.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

public class AuditStatusBean implements Serializable{

    /**
     * Both int counts read 0 until they are set, so an unset count cannot be told apart from a
     * real zero.
     */
    private int cardCheckNum;
    private int faceCheckNum;
    /**
     * A free-form string; the setter stores any value, including null.
     */
    private String status;

    public int getCardCheckNum() {
        return cardCheckNum;
    }

    public void setCardCheckNum(int cardCheckNum) {
        this.cardCheckNum = cardCheckNum;
    }

    public int getFaceCheckNum() {
        return faceCheckNum;
    }

    public void setFaceCheckNum(int faceCheckNum) {
        this.faceCheckNum = faceCheckNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The bank card check's state, like status ("3" passed).
     */
    private String bankStatus;

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }
}
