package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGetGroupMemberCountInput.
 */
public class TNPGetGroupMemberCountInput {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
