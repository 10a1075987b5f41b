/*
 * Gives the com.syvero.network code one instance of the shared routing table type, created once
 * when the class loads.
 */
package com.syvero.network.common;

/**
 * The routing table as the com.syvero.network package names it; it shares the table of
 * com.syvero.toon.common.toontnp.common.IPGroupMgr.
 */
public class IPGroupMgr extends com.syvero.toon.common.toontnp.common.IPGroupMgr {

    private static final IPGroupMgr INSTANCE = new IPGroupMgr();

    public static IPGroupMgr getInstance() {
        return INSTANCE;
    }
}
