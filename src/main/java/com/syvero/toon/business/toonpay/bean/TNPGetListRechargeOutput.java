/*
 * One recharge record: a time as a long and an amount as a string. WalletRechargeAdapter shows the
 * time through WalletModel and the amount through WalletUtils.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPGetListRechargeOutput.
 */
public class TNPGetListRechargeOutput implements java.io.Serializable {
    private long rechargeTime;

    public long getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(long rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
