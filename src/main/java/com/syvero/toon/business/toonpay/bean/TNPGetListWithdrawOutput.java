/*
 * One withdrawal record: a time as a long and an amount as a string. WalletWithdrawAdapter formats
 * them through WalletModel and WalletUtils.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPGetListWithdrawOutput.
 */
public class TNPGetListWithdrawOutput implements java.io.Serializable {
    private long withdrawTime;

    public long getWithdrawTime() {
        return withdrawTime;
    }

    public void setWithdrawTime(long withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
