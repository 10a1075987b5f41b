/*
 * Describes one pay method: account status, available balance, channel code and a password value
 * as strings, plus two booleans, support and check. Strings start null and booleans false on a new
 * instance.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPGetListPayMethodOutput.
 */
public class TNPGetListPayMethodOutput implements java.io.Serializable {
    private String accountStatus;
    /**
     * The balance is text, as in TNPGetAccountInfoOutput; parse it before arithmetic.
     */
    private String avaBalance;
    private String channelCode;
    private String password;
    /**
     * Primitive booleans, so an unset value reads false, never null.
     */
    private boolean support;
    private boolean check;

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAvaBalance() {
        return avaBalance;
    }

    public void setAvaBalance(String avaBalance) {
        this.avaBalance = avaBalance;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
