/*
 * Forwards resolve and reject to the route's CPromise while keeping its start and callback methods
 * out of the provider's reach. CPromise keeps only the first outcome, so a second resolve or
 * reject is ignored.
 */
package com.solbeto.router;

import com.solbeto.router.operators.CPromise;

/**
 * Handed to a provider method whose result comes later (a network answer, a dialog button):
 * the provider calls resolve or reject once, and the caller's Resolve or Reject runs.
 */
public class VPromise {
    private final CPromise target;

    public VPromise(CPromise target) {
        this.target = target;
    }

    public void resolve(Object value) {
        target.resolve(value);
    }

    public void reject(Exception e) {
        target.reject(e);
    }
}
