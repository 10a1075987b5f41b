/*
 * A one-shot result holder with lazy work. start runs the Action at most once, on the calling
 * thread, because it takes the action out under the lock. resolve and reject settle the promise
 * only the first time. deliver hands the outcome to the callbacks registered at that moment and
 * then clears them, so each registered callback runs at most once. Either side may come first: an
 * outcome settled before call waits in the fields, and a callback set before a deferred outcome
 * runs when resolve or reject later calls deliver.
 */
package com.solbeto.router.operators;

import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

/**
 * The answer of a route call (or of a dialog or panel that answers later). The work starts at the
 * first call or getValue; its value goes to the Resolve, its failure to the Reject. A value that
 * arrives before a callback is set is kept and handed over when one is.
 */
public class CPromise {
    /**
     * The work behind a promise; it resolves or rejects the promise it is given.
     */
    public interface Action {
        void run(CPromise promise);
    }

    /**
     * Set by the constructor and cleared when the work starts, so a second call or getValue never
     * reruns it.
     */
    private Action action;
    private boolean settled;
    private Object value;
    private Exception error;
    private Resolve resolve;
    private Reject reject;

    public CPromise() {
    }

    public CPromise(Action action) {
        this.action = action;
    }

    public void call() {
        call(null, null);
    }

    public void call(Resolve resolve) {
        call(resolve, null);
    }

    public void call(Reject reject) {
        call(null, reject);
    }

    public void call(Resolve resolve, Reject reject) {
        synchronized (this) {
            // Replaces any earlier callbacks. The settled outcome stays in the fields, so a later
            // call with new callbacks receives it again.
            this.resolve = resolve;
            this.reject = reject;
        }
        // The work runs before delivery, so a synchronous action's outcome reaches the callback
        // before call returns.
        start();
        deliver();
    }

    /**
     * Runs the work and returns its value at once (null when it failed or answers later).
     */
    public Object getValue() {
        return getValue(null);
    }

    public Object getValue(Reject reject) {
        synchronized (this) {
            // Only the Reject is replaced; a Resolve left from an earlier call stays and also
            // receives the value.
            this.reject = reject;
        }
        start();
        deliver();
        // For a deferred route, value is still null here. After a failure it also stays null,
        // because only error is set.
        return value;
    }

    public void resolve(Object value) {
        synchronized (this) {
            // The first outcome wins, so a provider that answers twice has its later resolve or
            // reject ignored.
            if (settled) {
                return;
            }
            settled = true;
            this.value = value;
        }
        deliver();
    }

    public void reject(Exception e) {
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            this.error = e;
        }
        deliver();
    }

    private void start() {
        Action todo;
        synchronized (this) {
            todo = action;
            action = null;
        }
        if (todo != null) {
            try {
                // Runs on the calling thread; a deferred action may settle this promise later from
                // another thread.
                todo.run(this);
            } catch (Exception e) {
                // An exception escaping the action rejects the promise, unless the promise was
                // already settled.
                reject(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        Resolve r;
        Reject j;
        synchronized (this) {
            // Not settled yet: the callbacks are kept until resolve or reject calls deliver.
            if (!settled) {
                return;
            }
            r = resolve;
            j = reject;
            // Cleared under the lock, so concurrent deliver calls cannot run the same callback
            // twice.
            resolve = null;
            reject = null;
        }
        // error is fixed once settled is true, so reading it outside the lock is stable. A failure
        // with no Reject runs nothing. reject(null) leaves error null and is therefore delivered
        // to the Resolve with a null value.
        if (error != null) {
            if (j != null) {
                j.call(error);
            }
        } else if (r != null) {
            r.call(value);
        }
    }
}
