/*
 * Holds the answer's map of string keys to counts.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of the Toon service request "get group member count" (read with gson).
 */
public class TNPGetGroupMemberCountOutput implements Serializable {

    /**
     * Values are boxed Integer, so get on a missing key gives null, and unboxing that into an int
     * throws.
     */
    private Map<String, Integer> userListCounts;

    public Map<String, Integer> getUserListCounts() {
        return userListCounts;
    }

    public void setUserListCounts(Map<String, Integer> userListCounts) {
        this.userListCounts = userListCounts;
    }

}
