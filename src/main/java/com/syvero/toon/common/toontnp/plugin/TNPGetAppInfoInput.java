/*
 * Carries paging values and a deploymentType, all as plain strings.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get app info".
 */
public class TNPGetAppInfoInput implements Serializable {

    /**
     * pageNum and pageSize are text, not numbers, so nothing here checks that they parse or are
     * positive.
     */
    private String pageNum;
    private String pageSize;
    private String deploymentType;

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

    public String getDeploymentType() {
        return deploymentType;
    }

    public void setDeploymentType(String deploymentType) {
        this.deploymentType = deploymentType;
    }

}
