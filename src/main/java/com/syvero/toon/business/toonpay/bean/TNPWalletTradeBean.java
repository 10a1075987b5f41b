/*
 * Pairs a header string with a list of trade output entries. Nothing is validated, and both fields
 * read null until set.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;
import java.util.List;

public class TNPWalletTradeBean implements Serializable {

    private String header;
    /**
     * The same list reference passes in and out unchanged.
     */
    private List<TNPGetListTradeOutput> tradeOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListTradeOutput> getTradeOutputs() {
        return tradeOutputs;
    }

    public void setTradeOutputs(List<TNPGetListTradeOutput> tradeOutputs) {
        this.tradeOutputs = tradeOutputs;
    }
}
