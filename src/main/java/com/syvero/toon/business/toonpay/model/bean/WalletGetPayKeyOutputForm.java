/*
 * The answer to WalletModle.getPayKey: one sign string, null if the answer leaves it out.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * Answer of the wallet server: WalletGetPayKeyOutputForm.
 */
public class WalletGetPayKeyOutputForm implements java.io.Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
