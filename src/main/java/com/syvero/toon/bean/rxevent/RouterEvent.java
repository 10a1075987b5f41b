/*
 * Carries one int fixed at construction; the class itself gives its values no meaning.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Posted on the RxBus when the router's data changed: type says what changed.
 */
public class RouterEvent {

    private final int type;

    public RouterEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
