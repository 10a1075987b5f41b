/*
 * A gson bean wrapping a list of CompanyOutput entries.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "company list" (read with gson).
 */
public class TNPCompanyListOutput implements Serializable {

    /**
     * Null, not empty, when the answer has no companyList key.
     */
    private List<CompanyOutput> companyList;

    public List<CompanyOutput> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyOutput> companyList) {
        this.companyList = companyList;
    }

}
