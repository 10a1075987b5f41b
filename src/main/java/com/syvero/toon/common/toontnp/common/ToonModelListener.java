/*
 * ToonModelListener has the same shape as ToonCallback but is an interface, so an implementer must
 * write both methods.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Listener of a model call that hands on the meta with the data, or the error code.
 */
public interface ToonModelListener<T> {

    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
