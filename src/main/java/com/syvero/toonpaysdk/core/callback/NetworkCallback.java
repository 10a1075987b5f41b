/*
 * Receives a request's raw string result, or an error type code and message.
 */
package com.syvero.toonpaysdk.core.callback;

public interface NetworkCallback<T> {

    void onSuccess(String result);

    void onFail(int errType, String errorMsg);

}
