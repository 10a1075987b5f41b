/*
 * Exposes to the com.syvero.network code one instance of the callback-style network proxy, created
 * when the class loads.
 */
package com.syvero.network.common;

/**
 * The network layer's callback form as the com.syvero.network package names it; it is
 * com.syvero.toon.common.toontnp.common.ToonServiceProxy (a CallBackStringWrapper is one of its listeners).
 */
public class ToonServiceProxy extends com.syvero.toon.common.toontnp.common.ToonServiceProxy {

    private static final ToonServiceProxy INSTANCE = new ToonServiceProxy();

    public static ToonServiceProxy getInstance() {
        return INSTANCE;
    }
}
