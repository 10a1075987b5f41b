/*
 * The only body of WalletModle.getListPayChannel: the merNo whose pay channels are asked for.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * Request sent to the wallet server: WalletPayChannelInputForm.
 */
public class WalletPayChannelInputForm implements java.io.Serializable {
    private String merNo;

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }
}
