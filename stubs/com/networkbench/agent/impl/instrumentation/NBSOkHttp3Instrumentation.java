/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import com.syvero.network.core.volley.util.OkHttpClientManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp calls, handed on to OkHttp; a client is built from the network layer's, so its hosts resolve through the
 * one base-URL setting.
 */
public class NBSOkHttp3Instrumentation {

    public static OkHttpClient.Builder builderInit() {
        return OkHttpClientManager.getCertificatesClient().newBuilder();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
