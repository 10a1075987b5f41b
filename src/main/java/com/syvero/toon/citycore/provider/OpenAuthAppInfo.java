/*
 * Adds one public field to the router's OpenAppInfo; callers set requiredAuthLevel directly.
 */
package com.syvero.toon.citycore.provider;

import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * An app opened by the city build (BJAppProvider), with the real-name level it requires:
 * 0 none, 1 L1 or L2, 2 L2.
 */
public class OpenAuthAppInfo extends OpenAppInfo {

    public int requiredAuthLevel;
}
