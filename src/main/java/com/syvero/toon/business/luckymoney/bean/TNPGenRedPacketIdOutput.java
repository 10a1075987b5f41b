/*
 * Holds two text fields, redPacketId and token, of the answer that supplies a red packet id; both
 * stay null until set.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGenRedPacketIdOutput.
 */
public class TNPGenRedPacketIdOutput implements java.io.Serializable {
    private String redPacketId;
    private String token;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
