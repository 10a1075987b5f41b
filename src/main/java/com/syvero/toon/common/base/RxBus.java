/*
 * Holds one lazily created bus for the whole process. send pushes an event into a serialized
 * publish subject, and toObservable returns that stream filtered by event type.
 */
package com.syvero.toon.common.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: send posts an event to every subscriber of its type (toObservable).
 */
public class RxBus {

    private static volatile RxBus sInstance;

    /**
     * The serialized wrapper lets send be called from several threads. A publish subject delivers
     * only to subscribers present at that moment, so an event sent while nobody is subscribed is
     * lost.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /** Posts event to the subscribers of its type. */
    public void send(Object event) {
        mBus.onNext(event);
    }

    /** The events of type eventType sent from now on. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes instances of subclasses of eventType.
        return mBus.ofType(eventType);
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }
}
