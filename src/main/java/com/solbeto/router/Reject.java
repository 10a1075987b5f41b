/*
 * Runs at most once for a given registration, and only if a Reject was passed to call or getValue.
 */
package com.solbeto.router;

/**
 * Receives the failure of a route: unknown module or path, or what the provider method threw.
 */
public interface Reject {
    void call(Exception e);
}
