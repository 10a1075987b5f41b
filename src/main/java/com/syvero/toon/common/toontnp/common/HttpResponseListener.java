package com.syvero.toon.common.toontnp.common;

/**
 * Listener of a {@link ToonServiceProxy} request: the data of a successful answer, or the error code
 * (the meta code, or -1 when no answer came). onFail returns whether it handled the failure.
 */
public interface HttpResponseListener<T> {

    void onSuccess(T result);

    boolean onFail(int code);
}
