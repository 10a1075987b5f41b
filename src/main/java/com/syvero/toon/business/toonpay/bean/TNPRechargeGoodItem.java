/*
 * One recharge good as a list holds it: its name, its list of sale prices and a check flag.
 */
package com.syvero.toon.business.toonpay.bean;

import java.util.List;

/**
 * TNPRechargeGoodItem
 */
public class TNPRechargeGoodItem implements java.io.Serializable {
    /**
     * Stays null until setSalePriceList runs, because nothing here creates an empty list.
     */
    private List<TNPGoodsSaleItem> salePriceList;
    /**
     * Starts false and changes only through setCheck.
     */
    private boolean check;

    public List<TNPGoodsSaleItem> getSalePriceList() {
        return salePriceList;
    }

    public void setSalePriceList(List<TNPGoodsSaleItem> salePriceList) {
        this.salePriceList = salePriceList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
