/*
 * Names the bound card to drop by its number, for WalletModel.removeBankCard.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPRemoveBankCardInput.
 */
public class TNPRemoveBankCardInput implements java.io.Serializable {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
