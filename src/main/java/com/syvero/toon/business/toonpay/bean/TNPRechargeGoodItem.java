package com.syvero.toon.business.toonpay.bean;

import java.util.List;

/**
 * TNPRechargeGoodItem
 */
public class TNPRechargeGoodItem implements java.io.Serializable {
    private List<TNPGoodsSaleItem> salePriceList;
    private boolean check;

    public List<TNPGoodsSaleItem> getSalePriceList() {
        return salePriceList;
    }

    public void setSalePriceList(List<TNPGoodsSaleItem> salePriceList) {
        this.salePriceList = salePriceList;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
