package com.syvero.toon.core.volley.toolbox;

/**
 * The shared OkHttp client under the name the upload code imports it by:
 * {@link com.syvero.network.core.volley.util.OkHttpClientManager}.
 */
public class OkHttpClientManager extends com.syvero.network.core.volley.util.OkHttpClientManager {
}
