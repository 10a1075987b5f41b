/*
 * Holds the answer's list of TNPGroupOutputForm entries; null rather than empty when the answer
 * omits it.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "group" (read with gson).
 */
public class TNPGroupOutput implements Serializable {

    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }

}
