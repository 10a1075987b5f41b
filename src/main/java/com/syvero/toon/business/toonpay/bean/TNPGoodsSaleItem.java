/*
 * Holds one sale's saleId and salePrice, both strings; the price is not parsed here, so its format
 * is whatever was set.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * TNPGoodsSaleItem
 */
public class TNPGoodsSaleItem implements java.io.Serializable {
    private String saleId;

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    private String salePrice;

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
