/*
 * Carries what the pay or withdrawal detail page shows. WalletWithdrawPresenter.openDetail fills
 * it for a withdrawal with type "1", status "1" after a successful answer or "0" after an error,
 * the amount already formatted with a "￥" prefix, and the bank name. payMoney and txFlowNo stay
 * null on that path.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * WalletDetailBean
 */
public class WalletDetailBean implements java.io.Serializable {
    private String bankName;
    private String payMoney;
    private String status;
    private String txFlowNo;
    private String type;
    private String withdrawMoney;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxFlowNo() {
        return txFlowNo;
    }

    public void setTxFlowNo(String txFlowNo) {
        this.txFlowNo = txFlowNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
