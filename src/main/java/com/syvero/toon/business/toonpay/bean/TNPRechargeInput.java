/*
 * Request for WalletModel.recharge. It carries the pay password, the amount, and the user id and
 * type, all as strings that are sent as they were set.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPRechargeInput.
 */
public class TNPRechargeInput implements java.io.Serializable {
    private String password;
    /**
     * A plain string, so its format is whatever the caller writes. Unlike WalletModel.withdraw,
     * which builds its amount from an int, nothing here converts or checks it.
     */
    private String txAmount;
    private String userId;
    private String userType;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
