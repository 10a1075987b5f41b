package com.syvero.toon.business.toonpay.model.bean;

/**
 * Answer of the wallet server: WalletCreatePayOrderOutputForm.
 */
public class WalletCreatePayOrderOutputForm implements java.io.Serializable {
    private String payVoucher;

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }
}
