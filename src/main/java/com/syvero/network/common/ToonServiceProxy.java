package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.google.gson.JsonElement;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Callback form of the network layer for CallBackStringWrapper: sends the request in the background
 * (through ToonServiceRxWrapper) and calls the wrapper on the main thread.
 */
public class ToonServiceProxy {

    private static final ToonServiceProxy INSTANCE = new ToonServiceProxy();

    public static ToonServiceProxy getInstance() {
        return INSTANCE;
    }

    public void addGetStringRequest(String domain, String path, CallBackStringWrapper<?> wrapper, Object input) {
        deliver(ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, path, input), wrapper);
    }

    public void addPostJsonRequest(String domain, String path, CallBackStringWrapper<?> wrapper, Object input) {
        deliver(ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, input), wrapper);
    }

    private static void deliver(Observable<Pair<MetaBean, Object>> request, final CallBackStringWrapper<?> wrapper) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (wrapper == null) {
                        return;
                    }
                    if (pair.first.getCode() == 0) {
                        wrapper.callBackSuccess(pair.first, ToonNetUtils.toJsonValue((JsonElement) pair.second));
                    } else {
                        wrapper.callBackFail(pair.first.getCode());
                    }
                }, error -> {
                    if (wrapper != null) {
                        wrapper.callBackFail(-1);
                    }
                });
    }
}
