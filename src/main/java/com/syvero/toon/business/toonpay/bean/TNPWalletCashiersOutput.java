/*
 * Result of a cashier payment: the channelCode used, the outOrderNo and a result string. Each
 * field stays null until its setter runs. Being Serializable, it can be put into an Intent extra.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPWalletCashiersOutput.
 */
public class TNPWalletCashiersOutput implements java.io.Serializable {
    private String channelCode;
    private String outOrderNo;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
