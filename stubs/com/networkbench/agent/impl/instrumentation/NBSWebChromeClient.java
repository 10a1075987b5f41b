/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The agent's WebChromeClient; the JS monitor does nothing here.
 */
public class NBSWebChromeClient extends WebChromeClient {

    public static void initJSMonitor(WebView webView, int newProgress) {
    }
}
