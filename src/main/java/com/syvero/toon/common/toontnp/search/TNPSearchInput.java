package com.syvero.toon.common.toontnp.search;

/**
 * Bean of the Toon services (gson): TNPSearchInput.
 */
public class TNPSearchInput {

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
