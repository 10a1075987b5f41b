/*
 * Router entry under host "TingyunProvider" whose /webview path passes a WebView and its load
 * progress to NBSWebChromeClient.initJSMonitor and does nothing else.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "TingyunProvider", scheme = "toon")
public class TingyunProvider {

    @RouterPath("/webview")
    public void webview(WebView webView, int newProgress) {
        NBSWebChromeClient.initJSMonitor(webView, newProgress);
    }
}
