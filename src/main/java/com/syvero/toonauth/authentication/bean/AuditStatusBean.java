package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * One audit level's state (1 not audited, 2 under review, 3 passed, 4 change under review) and the card and face checks left.
 */
public class AuditStatusBean implements Serializable {

    private int cardCheckNum;
    private int faceCheckNum;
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
