/*
 * Posts an empty JSON body to the token path through the shared Rx service wrapper, then turns the
 * reply's data part into an SCloudTokenOutput. The reply's meta part travels on unchanged beside
 * it, so callers can check the server's status themselves.
 */
package com.syvero.toon.business.trends.util.sycloud;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.business.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Gets the user's storage token of the toon file cloud, with the address files are uploaded to, for
 * publishing pictures and videos to the toon cloud.
 */
public class GetStoken {

    static final String DOMAIN = "api.groupchat.example";
    static final String PATH = "/user/obtainUserStoken";

    public Observable<SCloudTokenOutput> getSCloudToken() {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, PATH, new HashMap<String, String>())
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<SCloudTokenOutput>>() {
                    @Override
                    public Observable<SCloudTokenOutput> call(Pair<MetaBean, Object> data) {
                        // When the reply has no data part, out stays null, and a pair with a null
                        // second is still emitted rather than an error.
                        SCloudTokenOutput out = null;
                        if (data.second != null) {
                            JsonObject token = new Gson().fromJson(data.second.toString(), JsonObject.class);
                            out = new SCloudTokenOutput();
                            out.setStoken(token.has("stoken") ? token.get("stoken").getAsString() : null);
                            out.setScloudUrl(token.has("domain") ? "http://" + token.get("domain").getAsString() : null);
                        }
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, SCloudTokenOutput>(data.first, out));
                    }
                });
    }
}
