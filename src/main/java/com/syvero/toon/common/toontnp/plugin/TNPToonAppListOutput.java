/*
 * Holds the answer's list of TNPToonAppOutput entries; null rather than empty when the answer
 * omits it.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "toon app list" (read with gson).
 */
public class TNPToonAppListOutput implements Serializable {

    private List<TNPToonAppOutput> list;

    public List<TNPToonAppOutput> getList() {
        return list;
    }

    public void setList(List<TNPToonAppOutput> list) {
        this.list = list;
    }

}
