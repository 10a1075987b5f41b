package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * Bean of the Toon services (gson): CompanyDataEntity.
 */
public class CompanyDataEntity<T> {

    private List<T> list;
    private String version;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
