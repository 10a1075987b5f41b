/*
 * Subclasses RouterEngine only to provide its own eagerly created singleton, returned by
 * getInstance; it adds no behaviour.
 */
package com.syvero.toon.jump;

import com.syvero.toon.common.jump.RouterEngine;

/**
 * The URI router under the name the BJ app screens use; it is com.syvero.toon.common.jump.RouterEngine.
 */
public class RouterEngineNew extends RouterEngine {
    private static final RouterEngineNew INSTANCE = new RouterEngineNew();

    public static RouterEngineNew getInstance() {
        return INSTANCE;
    }
}
