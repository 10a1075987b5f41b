/*
 * Wraps the list of TNPUserDesktopRes entries in the answer; the list is stored and returned as
 * the same reference and stays null until set.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "user get desktop skin" (read with gson).
 */
public class TNPUserGetDesktopSkinOutput implements Serializable {

    private List<TNPUserDesktopRes> list;

    public List<TNPUserDesktopRes> getList() {
        return list;
    }

    public void setList(List<TNPUserDesktopRes> list) {
        this.list = list;
    }

}
