/*
 * Exposes one activities request as a static Rx call. It asks the ToonServiceRxWrapper singleton
 * for a GET on the shared domain, with the input form, no header map and a TypeToken holding the
 * output type, and returns the paired stream unchanged.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.dto.plugin.TNPActivitiesInput;
import com.syvero.toon.common.dto.plugin.TNPActivitiesOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the welfare and activities service, each at api.activities.example/user/NAME: GET for the get* requests, a JSON POST
 * for the others. The Rx form gives (meta, data); the callback form answers on the main thread.
 */
public class TNPActivitiesService {

    /**
     * Public static host string, passed unchanged as the second argument of every request in this
     * class.
     */
    public static final String domain = "api.activities.example";

    public static Observable<Pair<MetaBean, TNPActivitiesOutput>> getActivityList(TNPActivitiesInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getActivityList", input, null, new TypeToken<TNPActivitiesOutput>() {
        }.getType());
    }

}
