package com.syvero.toonpaysdk.controller.bean;

/**
 * Request sent to the wallet server: WalletCreatePayOrderInputForm.
 */
public class WalletCreatePayOrderInputForm implements java.io.Serializable {
    private String body;
    private String channelCode;
    private String extrInfo;
    private String merNo;
    private String mobile;
    private String notifyUrl;
    private String outOrderNo;
    private String parentMerNo;
    private String subject;
    private String tradeType;
    private String txAmount;
    private String txTime;
    private String password;
    private String sign;
    private String signType;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getExtrInfo() {
        return extrInfo;
    }

    public void setExtrInfo(String extrInfo) {
        this.extrInfo = extrInfo;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getParentMerNo() {
        return parentMerNo;
    }

    public void setParentMerNo(String parentMerNo) {
        this.parentMerNo = parentMerNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
