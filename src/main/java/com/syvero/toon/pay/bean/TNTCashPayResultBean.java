/*
 * A Serializable holder for a cash-pay result with three string fields: state, channelCode and
 * outOrderNo. It has no logic. Gson writes the field names as the JSON keys.
 */
package com.syvero.toon.pay.bean;

/**
 * TNTCashPayResultBean
 */
public class TNTCashPayResultBean implements java.io.Serializable {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
    private String channelCode;
    private String outOrderNo;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }
}
