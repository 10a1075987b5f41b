/*
 * Holds an account's info as the server answers it: available balance, bank card count, the bound
 * card's identity number and name, and two status values. Every field is a string, so counts,
 * amounts and flags all need parsing or comparing as text before use.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPGetAccountInfoOutput.
 */
public class TNPGetAccountInfoOutput implements java.io.Serializable {
    /**
     * The balance is text; parse it before any arithmetic.
     */
    private String avaBalance;
    /**
     * Also text, so "0" and an unset null are different values.
     */
    private String bankCardCount;
    private String bindCardIdNo;
    private String bindCardName;
    /**
     * certified and password are strings, not booleans, so a check against them compares text.
     */
    private String certified;
    private String password;

    public String getAvaBalance() {
        return avaBalance;
    }

    public void setAvaBalance(String avaBalance) {
        this.avaBalance = avaBalance;
    }

    public String getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(String bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public String getBindCardIdNo() {
        return bindCardIdNo;
    }

    public void setBindCardIdNo(String bindCardIdNo) {
        this.bindCardIdNo = bindCardIdNo;
    }

    public String getBindCardName() {
        return bindCardName;
    }

    public void setBindCardName(String bindCardName) {
        this.bindCardName = bindCardName;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
