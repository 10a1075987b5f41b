package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPMyCreateGroups.
 */
public class TNPMyCreateGroups {

    private List<TNPGroupIds> myCreateGroups;
    private List<TNPGroupIds> myJoinGroups;

    public List<TNPGroupIds> getMyCreateGroups() {
        return myCreateGroups;
    }

    public void setMyCreateGroups(List<TNPGroupIds> myCreateGroups) {
        this.myCreateGroups = myCreateGroups;
    }

    public List<TNPGroupIds> getMyJoinGroups() {
        return myJoinGroups;
    }

    public void setMyJoinGroups(List<TNPGroupIds> myJoinGroups) {
        this.myJoinGroups = myJoinGroups;
    }

}
