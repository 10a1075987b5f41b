/*
 * Implementers must supply only the one-argument onSuccess and onFail; the two-argument onSuccess
 * is a default that drops the meta.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Listener of a {@link ToonServiceProxy} request: the data of a successful answer, or the error code
 * (the meta code, or -1 when no answer came). onFail returns whether it handled the failure.
 */
public interface HttpResponseListener<T> {

    void onSuccess(T result);

    /**
     * The data of a successful answer with the answer's meta; by default only the data goes on.
     */
    default void onSuccess(MetaBean meta, T result) {
        // A listener that overrides this form sees the meta too, and the one-argument form is then
        // only called if the override calls it.
        onSuccess(result);
    }

    boolean onFail(int code);
}
