/*
 * Adds only serviceLevel to the inherited card fields; it is a string, null until set, and is
 * serialized along with them.
 */
package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A card of the user's own, with its service level ("0": no service mark).
 */
public class TNPCardFeed extends TNPFeed {
    private String serviceLevel;

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }
}
