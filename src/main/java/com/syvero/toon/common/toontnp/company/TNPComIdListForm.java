package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPComIdListForm.
 */
public class TNPComIdListForm {

    private List<String> comIdList;

    public List<String> getComIdList() {
        return comIdList;
    }

    public void setComIdList(List<String> comIdList) {
        this.comIdList = comIdList;
    }

}
