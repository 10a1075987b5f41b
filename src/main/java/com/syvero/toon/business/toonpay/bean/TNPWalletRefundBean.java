/*
 * Pairs a header string with a list of refund records of the kind held by the refund output class.
 * Both fields are null until set.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;
import java.util.List;

public class TNPWalletRefundBean implements Serializable {

    private String header;
    /**
     * Holds the caller's list as given, and a later change to that list shows up here.
     */
    private List<TNPGetListRefundOutput> refundOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListRefundOutput> getRefundOutputs() {
        return refundOutputs;
    }

    public void setRefundOutputs(List<TNPGetListRefundOutput> refundOutputs) {
        this.refundOutputs = refundOutputs;
    }
}
