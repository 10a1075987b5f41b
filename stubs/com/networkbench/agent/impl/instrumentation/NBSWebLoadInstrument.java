/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView calls, handed on to the WebView.
 */
public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
