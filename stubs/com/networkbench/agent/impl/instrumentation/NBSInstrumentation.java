/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/**
 * Apache HttpClient calls, handed on to the client.
 */
public class NBSInstrumentation {

    public static HttpClient initDefaultHttpClient() {
        return new DefaultHttpClient();
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
