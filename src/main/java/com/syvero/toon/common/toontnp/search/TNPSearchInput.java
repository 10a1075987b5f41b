/*
 * Carries a search request two ways at once, a TNPSearchData object and a data string; nothing
 * here keeps the two in step, so setting one leaves the other as it was.
 */
package com.syvero.toon.common.toontnp.search;

import java.io.Serializable;

/**
 * Input of the Toon service request "search".
 */
public class TNPSearchInput implements Serializable {

    private TNPSearchData dataObj;
    private String data;

    public TNPSearchData getDataObj() {
        return dataObj;
    }

    public void setDataObj(TNPSearchData dataObj) {
        this.dataObj = dataObj;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
