package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPCompanyListOutput.
 */
public class TNPCompanyListOutput {

    private List<CompanyOutput> companyList;

    public List<CompanyOutput> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyOutput> companyList) {
        this.companyList = companyList;
    }

}
