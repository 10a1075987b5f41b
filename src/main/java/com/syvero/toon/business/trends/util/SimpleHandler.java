/*
 * Lets trends code use the search module's handler under its own package, adding nothing of its
 * own.
 */
package com.syvero.toon.business.trends.util;

/**
 * The trends modules' name for the search module's SimpleHandler: it holds its target weakly and hands
 * each message to the target's handleMessage(what, obj).
 */
public class SimpleHandler<T extends com.syvero.toon.business.search.util.SimpleHandler.ISimpleHandler>
        extends com.syvero.toon.business.search.util.SimpleHandler<T> {

    /**
     * Passes the target straight to the search module's constructor.
     */
    public SimpleHandler(T t) {
        super(t);
    }
}
