/*
 * Holds the fields for adding a bank card: card number, identity number, name, bank mobile, city
 * and province, then bank code, bank name and card type. All are plain strings with no checks, so
 * any value, null or empty included, is kept as given and sent on as is.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPAddBankCardInput.
 */
public class TNPAddBankCardInput implements java.io.Serializable {
    /**
     * The card number is kept as text, so leading zeros and long digit runs survive unchanged.
     */
    private String cardNo;
    private String idNo;
    private String name;
    private String bankMobile;
    private String city;
    private String province;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
    /**
     * These three fields match the bankCode, bankName and cardType of TNPGetBankCardInfoOutput, so
     * a lookup's values can be copied across one by one.
     */
    private String bankCode;
    private String bankName;
    private String cardType;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
