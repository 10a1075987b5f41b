package com.syvero.toon.common.dto.plugin;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPActivitiesOutput.
 */
public class TNPActivitiesOutput {

    private List<com.syvero.toon.common.dto.plugin.TNPActivitiesDetail> list;

    public List<com.syvero.toon.common.dto.plugin.TNPActivitiesDetail> getList() {
        return list;
    }

    public void setList(List<com.syvero.toon.common.dto.plugin.TNPActivitiesDetail> list) {
        this.list = list;
    }

}
