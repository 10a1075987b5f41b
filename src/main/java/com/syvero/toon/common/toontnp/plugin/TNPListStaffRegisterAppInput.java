/*
 * Carries companyId, staffFeedId and the paging values pageNum and pageSize, all as plain strings
 * with no checks.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "list staff register app".
 */
public class TNPListStaffRegisterAppInput implements Serializable {

    private String companyId;
    private String staffFeedId;
    /**
     * Paging values are text, as in TNPGetAppInfoInput, so nothing here checks that they parse as
     * positive numbers.
     */
    private String pageNum;
    private String pageSize;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getStaffFeedId() {
        return staffFeedId;
    }

    public void setStaffFeedId(String staffFeedId) {
        this.staffFeedId = staffFeedId;
    }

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
