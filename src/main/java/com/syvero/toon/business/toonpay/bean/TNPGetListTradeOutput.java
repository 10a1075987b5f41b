/*
 * One trade record: amount, balance type, two trade numbers, status and title as strings, and the
 * time as a long. WalletTradeAdapter shows title, amount and time, and gives the whole record to
 * its click listener.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPGetListTradeOutput.
 */
public class TNPGetListTradeOutput implements java.io.Serializable {
    /**
     * Text, passed as is to WalletUtils.countShowAmount by WalletTradeAdapter.
     */
    private String amount;
    private String balanceType;
    private String outTradeNo;
    private String tradeFlowNo;
    private String tradeStatus;
    /**
     * A long handed to WalletModel.getTradeDetailTimeFromMillisecond; when unset it stays 0.
     */
    private long tradeTime;
    private String tradeTitle;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }
}
