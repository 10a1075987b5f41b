/*
 * Carries an int event type and a payload of any type wrapped in a Value; both are fixed at
 * construction. The poster and the listener must agree on the payload's type, since getData
 * returns Object and the listener has to cast it.
 */
package com.syvero.toongine.utils.event.bean;

/**
 * One event of the engine's event bus: its kind (e.g. 302, a share finished) and what came with it.
 */
public class GlobalBean {

    private final int type;
    private final Value value;

    public GlobalBean(int type, Object data) {
        this.type = type;
        this.value = new Value(data);
    }

    public int getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    /** What came with the event. */
    public static class Value {
        private final Object data;

        Value(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
