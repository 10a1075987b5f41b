/*
 * Holds the page and the year of a request for the received red packets, both as unchecked text.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Request sent to the wallet server: TNPGetListRecvPacketInput.
 */
public class TNPGetListRecvPacketInput implements java.io.Serializable {
    private String page;
    private String year;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
