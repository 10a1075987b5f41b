/*
 * Carries the result of creating a wallet pay order as five private String fields with plain
 * getters and setters and no validation, so any value, including null, is stored as given.
 */
package com.syvero.toonpaysdk.controller.bean;

/**
 * Every field is a plain declared field, so javaBean2Map can read it by reflection, and fields
 * left null or empty are dropped from that map.
 */
public class WalletCreatePayOrderOutputForm {
    private String mobile;
    private String payVoucher;
    private String merNo;
    private String txAmount;
    private String outOrderNo;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }
}
