/*
 * Keeps one domain's base URLs and a counter that picks the current one. Both methods that use the
 * counter are synchronized on the group, so reading and advancing it do not interleave.
 */
package com.syvero.toon.common.toontnp.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The base URLs known for one domain of the routing table; the first one is the current.
 */
public class IPGroup {

    private final String domain;
    private final List<String> ips;
    private int current;

    public IPGroup(String domain, List<String> ips) {
        this.domain = domain;
        // Copies the list, so later changes to the caller's list leave the group alone; a null
        // list gives an empty group.
        this.ips = ips == null ? new ArrayList<String>() : new ArrayList<>(ips);
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getIps() {
        return ips;
    }

    /** The base URL now in use, or null when the group is empty. */
    public synchronized String getCurrentIp() {
        // The counter wraps by modulo: with three URLs, counts 0, 3 and 6 all pick the first and
        // count 4 picks the second.
        return ips.isEmpty() ? null : ips.get(current % ips.size());
    }

    /** Moves on to the next base URL after a failed request. */
    public synchronized void switchIp() {
        current++;
    }
}
