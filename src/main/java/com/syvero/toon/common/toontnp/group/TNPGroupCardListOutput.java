/*
 * Holds the answer's list of TNPGroupCardOutput entries; it is null, not empty, when the answer
 * omits it.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "group card list" (read with gson).
 */
public class TNPGroupCardListOutput implements Serializable {

    private List<TNPGroupCardOutput> list;

    public List<TNPGroupCardOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupCardOutput> list) {
        this.list = list;
    }

}
