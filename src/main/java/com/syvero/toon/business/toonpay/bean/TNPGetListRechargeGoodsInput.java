/*
 * Asks for recharge goods by category and mobile, both strings held as given, unchecked.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPGetListRechargeGoodsInput.
 */
public class TNPGetListRechargeGoodsInput implements java.io.Serializable {
    private String category;
    private String mobile;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
