/*
 * Pairs a header string with a list of withdraw output entries. Both fields are plain serializable
 * state with no checks.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;
import java.util.List;

public class TNPWalletWithdrawBean  implements Serializable {

    private String header;
    /**
     * Stored and returned by reference, and null when never assigned.
     */
    private List<TNPGetListWithdrawOutput> withdrawOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListWithdrawOutput> getWithdrawOutputs() {
        return withdrawOutputs;
    }

    public void setWithdrawOutputs(List<TNPGetListWithdrawOutput> withdrawOutputs) {
        this.withdrawOutputs = withdrawOutputs;
    }
}
