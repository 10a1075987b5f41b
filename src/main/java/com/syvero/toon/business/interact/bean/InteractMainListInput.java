/*
 * Paging request for the interact main list: line, a startId and endId pair and the tabCode of the
 * tab being listed. All four are strings stored as given, and any left unset stays null.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the interact main list call.
 */
public class InteractMainListInput implements Serializable {

    private String line;
    private String startId;
    private String endId;
    private String tabCode;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }
}
