/*
 * Routes calls from other modules into the engine. Opening an app starts ToongineActivity. Share
 * and scan results reach only the screen ToongineActivity.getCurrent returns and are dropped when
 * none is open. Values stored by setOpenInsideAppInfo wait in one static map, shared by every
 * instance, until the next open takes them.
 */
package com.syvero.toongine.adapter.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's routes (toon://toongineProvider/...): open an app in the engine, hand a share or scan result back
 * to the open page, the engine's version, and extra values for the next app opened.
 */
public class ToongineProvider {

    public static final String VERSION = "1.0.0";
    public static final String BUILD = "1";
    /**
     * Guarded by its own lock; filled by setOpenInsideAppInfo and emptied by the next
     * openAppAtToongine.
     */
    private static final Map<String, Object> OPEN_INSIDE = new HashMap<>();

    /** Opens the app in the engine's screen; the extra values set before go with it. */
    public void openAppAtToongine(Activity activity, OpenAppInfo info) {
        if (activity == null || info == null) {
            return;
        }
        synchronized (OPEN_INSIDE) {
            // Copied then cleared, so only one open gets the values: after
            // setOpenInsideAppInfo({"a":1}) the first app gets {"a":1} and the next gets no
            // mapping set.
            if (!OPEN_INSIDE.isEmpty()) {
                info.setCustomMapping(new HashMap<>(OPEN_INSIDE));
                OPEN_INSIDE.clear();
            }
        }
        Intent intent = new Intent(activity, ToongineActivity.class);
        intent.putExtra("openAppInfo", info);
        activity.startActivity(intent);
    }

    /** Hands a share's result to the page that asked for it. */
    public void openBackAppAtToongine(Activity activity, String params) {
        sendBack("share", params);
        GlobalEventBus.post(new GlobalBean(302, params));
    }

    /** Hands a scanned code to the page that asked for it. */
    public void openScanQRCodeBackAppAtToongine(Activity activity, String params) {
        sendBack("scanQRCode", params);
    }

    public String getToongineVer(Activity activity) {
        return VERSION;
    }

    public String getToongineBuild(Activity activity) {
        return BUILD;
    }

    /** Keeps values the next app opened in the engine gets (its customMapping). */
    public void setOpenInsideAppInfo(Map<String, Object> openMap) {
        synchronized (OPEN_INSIDE) {
            // Replaces rather than merges; a null map just clears what was kept.
            OPEN_INSIDE.clear();
            if (openMap != null) {
                OPEN_INSIDE.putAll(openMap);
            }
        }
    }

    private void sendBack(String kind, String params) {
        ToongineActivity page = ToongineActivity.getCurrent();
        if (page != null) {
            page.sendBack(kind, params);
        }
    }
}
