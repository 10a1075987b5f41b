/*
 * Turns the Observable requests of ToonServiceRxWrapper into listener callbacks. The wrapper
 * builds a deferred GET or JSON POST, and deliver subscribes it on the io scheduler, then switches
 * to the main thread before it touches the listener. The gson data is converted by
 * ToonNetUtils.toJsonValue only when the meta code is 0. The class keeps no state of its own, so
 * callers can share the one instance.
 */
package com.syvero.toon.common.toontnp.common;

import android.support.v4.util.Pair;

import com.google.gson.JsonElement;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Callback form of {@link ToonServiceRxWrapper}: sends the request in the background and hands the data
 * of a successful answer (as org.json gives it: JSONObject, JSONArray, String, ...) to the listener on
 * the main thread; a meta error code, or -1 when no answer came, goes to onFail.
 */
public class ToonServiceProxy {

    private static final ToonServiceProxy INSTANCE = new ToonServiceProxy();

    public static ToonServiceProxy getInstance() {
        return INSTANCE;
    }

    public <T> void addGetStringRequest(String domain, String path, HttpResponseListener<T> listener, Object input) {
        deliver(ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, path, input), listener);
    }

    public <T> void addPostJsonRequest(String domain, String path, HttpResponseListener<T> listener, Object input) {
        deliver(ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, input), listener);
    }

    /**
     * The cast to T is unchecked, so the caller must pick a T that matches what toJsonValue gives
     * for that data, such as a JSONObject for an object.
     */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(Observable<Pair<MetaBean, Object>> request, final HttpResponseListener<T> listener) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // A null listener cancels nothing: the request has already gone out, and its
                    // answer is just dropped.
                    if (listener == null) {
                        return;
                    }
                    // Meta code 0 is the only success. With code 0 the data is converted and
                    // passed on; with any other code, say 5, onFail(5) is called and the data is
                    // ignored.
                    if (pair.first.getCode() == 0) {
                        listener.onSuccess(pair.first, (T) ToonNetUtils.toJsonValue((JsonElement) pair.second));
                    } else {
                        listener.onFail(pair.first.getCode());
                    }
                }, error -> {
                    // Every stream error ends here as the same -1, whatever its cause: a bad URL,
                    // no connection, an HTTP status error or a body without meta.
                    if (listener != null) {
                        listener.onFail(-1);
                    }
                });
    }
}
