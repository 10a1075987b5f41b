/*
 * Keeps one shared list of waiting (owner, type, listener) entries. register and unregister edit
 * it under the class lock, and post takes out every entry of the event's type before calling those
 * listeners. An event posted while nobody waits is dropped, not kept for a later register.
 */
package com.syvero.toongine.utils.event;

import com.syvero.toongine.utils.event.bean.GlobalBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The engine's event bus: a module waits for one kind of event (e.g. 302, a share finished); a post hands the event
 * to each waiting listener once and forgets them.
 */
public final class GlobalEventBus {

    /** Told of an event it waited for. */
    public interface Listener {
        void onEvent(GlobalBean bean);
    }

    /**
     * Each entry is {owner, Integer type, Listener}, and every access to the list goes through the
     * class lock.
     */
    private static final List<Object[]> WAITING = new ArrayList<>();

    private GlobalEventBus() {
    }

    /** Has listener (of owner) told once of the next event of this type; a later register of owner replaces it. */
    public static synchronized void register(Object owner, int type, Listener listener) {
        unregister(owner, type);
        WAITING.add(new Object[]{owner, type, listener});
    }

    public static synchronized void unregister(Object owner, int type) {
        for (Iterator<Object[]> it = WAITING.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            // Owners are matched by identity (==), not equals, so two equal but distinct owners
            // are kept apart.
            if (entry[0] == owner && (Integer) entry[1] == type) {
                it.remove();
            }
        }
    }

    /** Tells each listener waiting for the event's type. */
    public static void post(GlobalBean bean) {
        List<Listener> told = new ArrayList<>();
        // Matching entries are removed inside the lock, but listeners run after it is released. A
        // listener can therefore register again for the next event without changing the list under
        // this loop, and its work does not hold the lock.
        synchronized (GlobalEventBus.class) {
            for (Iterator<Object[]> it = WAITING.iterator(); it.hasNext(); ) {
                Object[] entry = it.next();
                if ((Integer) entry[1] == bean.getType()) {
                    told.add((Listener) entry[2]);
                    it.remove();
                }
            }
        }
        for (Listener listener : told) {
            listener.onEvent(bean);
        }
    }
}
