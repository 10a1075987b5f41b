/*
 * Sends group requests through the ToonServiceRxWrapper singleton in two styles. A callback form
 * returns a user's group cards, and an Rx form returns member counts without the meta part.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.group.*;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the group service, each at api.group.example/user/NAME: GET for the get* requests, a JSON POST
 * for the others. The Rx form gives (meta, data); the callback form answers on the main thread.
 */
public class TNPGroupService {

    public static final String domain = "api.group.example";

    public static void getGroupCardByUser(TNPGetGroupByUserInput input, ToonCallback<TNPGroupCardByUserMapOutput> callback) {
        // Sent with no header map; the data parses into TNPGroupCardByUserMapOutput.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getGroupCardByUser", input, null, new TypeToken<TNPGroupCardByUserMapOutput>() {
        }.getType()), callback);
    }

    public static Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        // data(...) reduces the paired stream to a stream of the output alone, as the return type
        // shows, so callers never see the MetaBean.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/getGroupMemberCount", input, null, new TypeToken<TNPGetGroupMemberCountOutput>() {
        }.getType()));
    }

}
