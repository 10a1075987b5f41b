/*
 * Serializable record of one wallet refund as returned by a refund listing. Every field is stored
 * and returned exactly as given, with no validation, defaulting or conversion, so any checking or
 * formatting belongs to the code that fills or reads it.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;

/**
 * 钱包退款 回参
 */

public class TNPGetListRefundOutput implements Serializable {

    /**
     * Money values are kept as strings, so no number parsing or rounding happens here. amount and
     * refundedAmount are separate fields and nothing in this class relates or compares them.
     */
    private String amount;
    private String channelCode;
    /**
     * originalOrderNo and originalTradeNo are separate from this record's own refundFlowNo; the
     * class neither links nor checks them.
     */
    private String originalOrderNo;
    private String originalTradeNo;
    private String refundFlowNo;
    private String refundReason;
    /**
     * refundTime is a primitive long, so it reads 0 when never set, while the String fields read
     * null; a reader cannot tell a missing time from a zero time.
     */
    private long refundTime;
    private String refundedAmount;
    private String remark;
    /**
     * tradeStatus is free text with no allowed set of values enforced here, so comparisons against
     * status codes are made by callers.
     */
    private String tradeStatus;
    private String tradeSubject;
    private String tradeTitle;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public String getOriginalTradeNo() {
        return originalTradeNo;
    }

    public void setOriginalTradeNo(String originalTradeNo) {
        this.originalTradeNo = originalTradeNo;
    }

    public String getRefundFlowNo() {
        return refundFlowNo;
    }

    public void setRefundFlowNo(String refundFlowNo) {
        this.refundFlowNo = refundFlowNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * Returns the raw long with no unit conversion; whatever unit the source used is passed
     * through unchanged.
     */
    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(String refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeSubject() {
        return tradeSubject;
    }

    public void setTradeSubject(String tradeSubject) {
        this.tradeSubject = tradeSubject;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }
}
