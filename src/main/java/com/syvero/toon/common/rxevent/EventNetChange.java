/*
 * Subclasses the bean event and adds no state, only forwarding constructors, so both class names
 * carry the same connection flag.
 */
package com.syvero.toon.common.rxevent;

/**
 * The network change event under the name the home screens import it by:
 * {@link com.syvero.toon.bean.rxevent.EventNetChange}.
 */
public class EventNetChange extends com.syvero.toon.bean.rxevent.EventNetChange {

    public EventNetChange() {
    }

    public EventNetChange(boolean isConnect) {
        super(isConnect);
    }
}
