package com.syvero.toon.common.toontnp.group;

import java.util.Map;

/**
 * Bean of the Toon services (gson): TNPGetGroupMemberCountOutput.
 */
public class TNPGetGroupMemberCountOutput {

    private Map<String, Integer> userListCounts;

    public Map<String, Integer> getUserListCounts() {
        return userListCounts;
    }

    public void setUserListCounts(Map<String, Integer> userListCounts) {
        this.userListCounts = userListCounts;
    }

}
