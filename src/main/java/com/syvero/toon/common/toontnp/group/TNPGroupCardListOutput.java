package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGroupCardListOutput.
 */
public class TNPGroupCardListOutput {

    private List<TNPGroupCardOutput> list;

    public List<TNPGroupCardOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupCardOutput> list) {
        this.list = list;
    }

}
