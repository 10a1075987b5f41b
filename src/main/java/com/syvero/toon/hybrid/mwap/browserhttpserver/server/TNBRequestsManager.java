/*
 * Holds one JSONObject per flagId in a static map that all pages share, locked on the map itself.
 * saveData stores a result and then pushes it to LocalServer; getData reads it back. A later save
 * under the same flagId overwrites the earlier one, and nothing here ever removes an entry.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.server;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Results that native code keeps for a page under the page's flagId: the page asks the browser's local server
 * (LocalServer, POST /getResult with the flagId) and gets the result once it is saved.
 */
public class TNBRequestsManager {

    private static final Map<String, JSONObject> DATA = new HashMap<>();

    /** Keeps the result under flagId and answers the page's waiting request with it. */
    public static void saveData(String flagId, JSONObject data) {
        synchronized (DATA) {
            DATA.put(flagId, data);
        }
        // Sent outside the lock so a slow send does not block readers; the map already holds the
        // data when the send starts.
        LocalServer.getInstance().send(flagId, data);
    }

    /** The result kept under flagId, or null. */
    public static JSONObject getData(String flagId) {
        synchronized (DATA) {
            return DATA.get(flagId);
        }
    }
}
