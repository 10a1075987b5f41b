/*
 * Carries a list of strings; setList keeps the given list object, so later changes to it show
 * through.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.List;

/**
 * Input of the Toon service request "get group member count".
 */
public class TNPGetGroupMemberCountInput implements Serializable {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
