/*
 * Pairs a header string with a list of recharge output entries. Both start null and are set and
 * read without checks.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;
import java.util.List;

public class TNPWalletRechargeBean implements Serializable {

    private String header;
    /**
     * The getter returns this same list reference, so an edit made through it changes the bean's
     * contents.
     */
    private List<TNPGetListRechargeOutput> rechargeOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListRechargeOutput> getRechargeOutputs() {
        return rechargeOutputs;
    }

    public void setRechargeOutputs(List<TNPGetListRechargeOutput> rechargeOutputs) {
        this.rechargeOutputs = rechargeOutputs;
    }
}
