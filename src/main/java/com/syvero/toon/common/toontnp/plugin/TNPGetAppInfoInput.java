package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPGetAppInfoInput.
 */
public class TNPGetAppInfoInput {

    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

}
