package com.syvero.toon.mwap.utils.natives;

import android.content.Context;

import com.syvero.toon.hybrid.mwap.browserhttpserver.server.LocalServer;

/**
 * Starts the browser's local server (LocalServer, on this phone's loopback, port 6780), which pages reach for
 * native results.
 */
public final class TNBStartMwapUtil {

    private TNBStartMwapUtil() {
    }

    public static void initMwap(Context context) {
        LocalServer.getInstance().start();
    }

    public static String getCurrentIP(Context context) {
        return "127.0.0.1";
    }

    public static int getCurrentPort(Context context) {
        return 6780;
    }
}
