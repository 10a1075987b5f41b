package com.syvero.toon.mwap.browserhttpserver.config;

import android.webkit.WebView;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * How native answers reach a page: window.TNBCallback(eventName, data) (events are named like
 * "syvero:native::loadParams" or "syvero:business::TYPE"), and the address of a namespace's local page.
 */
public final class TNBMethodConfig {

    private TNBMethodConfig() {
    }

    public static void returnToHtml(final WebView webView, String eventName, String retVal) {
        // quote escapes quotes and backslashes, so any text becomes a valid JS string literal. A
        // null value is sent as an empty string, and the && guard makes the call do nothing on a
        // page without TNBCallback.
        final String script = "window.TNBCallback && window.TNBCallback(" + JSONObject.quote(eventName) + ","
                + JSONObject.quote(retVal == null ? "" : retVal) + ")";
        // evaluateJavascript must run on the view's UI thread, and callers may be on other
        // threads.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public static void returnToHtml(WebView webView, String eventName, Map<String, String> params) {
        // The page gets text, not an object: the map {a=1} arrives as the string "{\"a\":\"1\"}"
        // and the page must parse it.
        returnToHtml(webView, eventName, new JSONObject(params).toString());
    }

    /** The local page PAGE of namespace NAMESPACE. */
    public static String createUrl(String nameSpace, String page) {
        return "file://" + TNBConfig.getNAMESPACEPATH(nameSpace) + File.separator + page;
    }

    public static String getEventNameByBusinessType(String businessType) {
        return "syvero:business::" + businessType;
    }
}
