package com.syvero.toon.common.toontnp.plugin;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPToonAppListOutput.
 */
public class TNPToonAppListOutput {

    private List<TNPToonAppOutput> list;

    public List<TNPToonAppOutput> getList() {
        return list;
    }

    public void setList(List<TNPToonAppOutput> list) {
        this.list = list;
    }

}
