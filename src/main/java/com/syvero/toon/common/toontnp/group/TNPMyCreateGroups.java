/*
 * Splits TNPGroupIds into two lists, myCreateGroups and myJoinGroups; TNPGroupCardByUserMapOutput
 * carries one of these as its map.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.List;

/**
 * A my create groups as the Toon services describe it (read and written with gson).
 */
public class TNPMyCreateGroups implements Serializable {

    private List<TNPGroupIds> myCreateGroups;
    /**
     * Each list is independent and may be null on its own; nothing keeps an id out of both.
     */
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
