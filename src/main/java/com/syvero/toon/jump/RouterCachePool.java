/*
 * Holds a single flagId in a static field behind class-level locks; each set replaces the last, so
 * only the most recent routed call's flagId can be read back.
 */
package com.syvero.toon.jump;

/**
 * Keeps the flagId of the last routed call that named one, so that the page which asked can get
 * the result of the screen the route opened (see resultmanager.ToonResultManager).
 */
public class RouterCachePool {
    private static String flagId;

    public static synchronized String getFlagId() {
        return flagId;
    }

    public static synchronized void setFlagId(String id) {
        flagId = id;
    }
}
