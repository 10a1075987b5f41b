/*
 * Holds recharge goods for a mobile: district and operator as strings, plus a list of
 * TNPRechargeGoodItem.
 */
package com.syvero.toon.business.toonpay.bean;

import java.util.List;

/**
 * Answer of the wallet server: TNPGetListRechargeGoodsOutput.
 */
public class TNPGetListRechargeGoodsOutput implements java.io.Serializable {
    private String district;
    private String operator;
    /**
     * Stored by reference as passed and null until set, so callers check it before looping.
     */
    private List<TNPRechargeGoodItem> rechargeGoodList;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<TNPRechargeGoodItem> getRechargeGoodList() {
        return rechargeGoodList;
    }

    public void setRechargeGoodList(List<TNPRechargeGoodItem> rechargeGoodList) {
        this.rechargeGoodList = rechargeGoodList;
    }
}
