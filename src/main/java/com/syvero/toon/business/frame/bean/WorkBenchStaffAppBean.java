/*
 * Both lists start empty and have no setters, so callers fill them through the getters, which
 * return the live lists. The second list is typed Object and can hold items of any type.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * A staff card's apps split in two: those the staff card registered itself, and those of its company that
 * staff are shown.
 */
public class WorkBenchStaffAppBean {

    private List<TNPGetListRegisterAppOutput> staffAppPlugin = new ArrayList<>();
    private List<Object> orgForStaffAppPlugin = new ArrayList<>();

    public List<TNPGetListRegisterAppOutput> getStaffAppPlugin() {
        return staffAppPlugin;
    }

    public List<Object> getOrgForStaffAppPlugin() {
        return orgForStaffAppPlugin;
    }
}
