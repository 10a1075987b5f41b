/*
 * Holds one bound bank card as the server answers it. The card list adapters show bankName and the
 * last four characters of cardNo, and the choose adapter picks its marked row by comparing cardNo.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPGetListBindBankCardOutput.
 */
public class TNPGetListBindBankCardOutput implements java.io.Serializable {
    private String bankName;
    /**
     * Full number as text; the choose adapter marks every card whose cardNo equals its stored
     * number.
     */
    private String cardNo;
    private String logoUrl;
    private String name;
    /**
     * Both quotas stay strings; neither card adapter reads them, logoUrl or name.
     */
    private String quotaDaily;
    private String quotaEvery;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuotaDaily() {
        return quotaDaily;
    }

    public void setQuotaDaily(String quotaDaily) {
        this.quotaDaily = quotaDaily;
    }

    public String getQuotaEvery() {
        return quotaEvery;
    }

    public void setQuotaEvery(String quotaEvery) {
        this.quotaEvery = quotaEvery;
    }
}
