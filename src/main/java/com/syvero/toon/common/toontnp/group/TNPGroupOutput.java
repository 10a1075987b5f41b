package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGroupOutput.
 */
public class TNPGroupOutput {

    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }

}
