/*
 * Keeps one IPGroup per domain in a static concurrent map behind a single instance, so every
 * caller sees the same table. addIPGroup replaces a domain's group whole, which also restarts its
 * rotation at the first URL. Lookups give null for a null or unknown domain, and
 * ToonNetUtils.resolveUrl then uses the domain itself as the host.
 */
package com.syvero.toon.common.toontnp.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The routing table: the base URLs of each service domain, filled by RouterManager from the router
 * service (or its cache). Shared by every caller.
 */
public class IPGroupMgr {

    public static final String DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM = "v3.api.socialaround.syvero.com";

    /**
     * The map is static rather than per instance, so even an instance made through the protected
     * constructor shares it.
     */
    private static final Map<String, IPGroup> GROUPS = new ConcurrentHashMap<>();
    private static final IPGroupMgr INSTANCE = new IPGroupMgr();

    protected IPGroupMgr() {
    }

    public static IPGroupMgr getInstance() {
        return INSTANCE;
    }

    public void addIPGroup(String domain, List<String> ips) {
        if (domain != null) {
            GROUPS.put(domain, new IPGroup(domain, ips));
        }
    }

    public IPGroup getGroup(String domain) {
        return domain == null ? null : GROUPS.get(domain);
    }

    /** The current base URL of DOMAIN, or null when the table does not know it. */
    public String getIPByDomain(String domain) {
        IPGroup group = getGroup(domain);
        return group == null ? null : group.getCurrentIp();
    }
}
