package com.syvero.toon.common.toontnp.common;

/**
 * Callback of a service request: the meta and the parsed data on an answer, or the error code.
 */
public interface ToonCallback<T> {

    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
