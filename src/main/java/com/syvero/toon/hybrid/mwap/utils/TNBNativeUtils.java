package com.syvero.toon.hybrid.mwap.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.syvero.toon.common.jump.RouterEngine;

import org.json.JSONObject;

/**
 * What the browser (mwap) asks of the host app: the address of a service named by the page ("dns"), the title
 * bar's colour and the opening of toon:// addresses. The app's skin module (SubNativeUtil) gives its own.
 */
public class TNBNativeUtils {

    /** The base address of the host the page names in params' "dns" (http://host). */
    public String getDns(Context context, JSONObject params) {
        // With null params or no dns key, the result is the scheme alone with no host after it.
        String dns = params == null ? "" : params.optString("dns");
        return "http://" + dns;
    }

    /** The title bar's background colour. */
    public int getBgColor() {
        return Color.WHITE;
    }

    /** Opens a toon:// address from a page. */
    public void toToonProtocol(Activity activity, String protocol) {
        // The address goes to the shared RouterEngine instance unchanged.
        RouterEngine.getInstance().openUri(activity, protocol, true);
    }
}
