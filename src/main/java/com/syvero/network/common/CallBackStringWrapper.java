/*
 * Adapts the proxy's listener calls to one ToonCallback: both onSuccess forms go through
 * callBackSuccess (the form without meta passes a null meta) and onFail goes through callBackFail,
 * so a subclass overrides just those two to reshape the data. A null callback turns every answer
 * into a no-op.
 */
package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.HttpResponseListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

/**
 * Hands the answer of a {@link ToonServiceProxy} request to a ToonCallback: callBackSuccess gets the meta
 * and the data (as org.json gives it) of a successful answer, callBackFail the meta error code or -1.
 * Override callBackSuccess to convert the data to the callback's type.
 */
public class CallBackStringWrapper<T> implements HttpResponseListener<Object> {

    private final ToonCallback<T> callback;

    public CallBackStringWrapper(ToonCallback<T> callback) {
        this.callback = callback;
    }

    public ToonCallback<T> getCallback() {
        return callback;
    }

    /**
     * The cast to T is unchecked and erased, so data of the wrong type fails only where the
     * callback uses it, not here.
     */
    @SuppressWarnings("unchecked")
    public void callBackSuccess(MetaBean meta, Object data) {
        if (callback != null) {
            callback.onSuccess(meta, (T) data);
        }
    }

    public void callBackFail(int code) {
        if (callback != null) {
            callback.onFail(code);
        }
    }

    @Override
    public void onSuccess(MetaBean meta, Object result) {
        callBackSuccess(meta, result);
    }

    @Override
    public void onSuccess(Object result) {
        callBackSuccess(null, result);
    }

    @Override
    public boolean onFail(int code) {
        callBackFail(code);
        return true;
    }
}
