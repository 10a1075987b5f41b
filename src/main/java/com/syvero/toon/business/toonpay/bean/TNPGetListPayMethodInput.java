/*
 * Asks for pay methods by merNo and userId, both strings with no checks; the same pair as
 * TNPGetListPayChannelsInput.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPGetListPayMethodInput.
 */
public class TNPGetListPayMethodInput implements java.io.Serializable {
    private String merNo;
    private String userId;

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
