/*
 * A generic gson bean for a list of T plus a version string.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;
import java.util.List;

/**
 * A company data entity as the Toon services describe it (read and written with gson).
 */
public class CompanyDataEntity<T> implements Serializable {

    /**
     * gson can fill T only if it gets a Type that names T; a raw CompanyDataEntity yields gson's
     * own map objects as elements.
     */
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
