/*
 * Unlike ToonModelListener, a failure here carries an error text besides the code.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Listener of a model call: the result, or an error code with its text.
 */
public interface ModelListener<T> {

    void onSuccess(T result);

    void onFail(int errorCode, String errorStr);
}
