/*
 * Exposes to the com.syvero.network code one instance of the Rx-style network wrapper, created
 * when the class loads.
 */
package com.syvero.network.common;

/**
 * The network layer's Rx form as the com.syvero.network package names it; it is
 * com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper.
 */
public class ToonServiceRxWrapper extends com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper {

    private static final ToonServiceRxWrapper INSTANCE = new ToonServiceRxWrapper();

    public static ToonServiceRxWrapper getInstance() {
        return INSTANCE;
    }
}
