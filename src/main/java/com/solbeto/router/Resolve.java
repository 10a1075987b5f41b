/*
 * T is not checked: CPromise hands over whatever value the provider produced, through an unchecked
 * call.
 */
package com.solbeto.router;

/**
 * Receives the value of a route once it is known.
 */
public interface Resolve<T> {
    void call(T arg);
}
