package com.syvero.toon.core.volley.toolbox;

/**
 * TODO
 */
public class OkHttpClientManager {
}
