/*
 * A public, mutable flag; the no-argument constructor leaves isConnect false.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Posted on the RxBus when the network comes or goes: isConnect says whether it is up now.
 */
public class EventNetChange {

    public boolean isConnect;

    public EventNetChange() {
    }

    public EventNetChange(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
