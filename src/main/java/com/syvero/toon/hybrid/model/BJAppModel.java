/*
 * Builds the JSON body {"toon_no": ...} and asks the plugin service's /user/generateCypherText to
 * encrypt it for the given app. The answer comes back as an Observable of the cipher text.
 */
package com.syvero.toon.hybrid.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.TNPPluginService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the city (BJ) apps: the code an app is opened with, the user's toon number encrypted for the app
 * by the plugin service.
 */
public class BJAppModel {

    /** The cipher of {"toon_no": toonNo} for the app; fails with an RxError when the service refuses. */
    public Observable<String> generateCypherTextForBJToon(String appId, String toonNo) {
        Map<String, String> plain = new HashMap<>();
        // A null toon number is sent as an empty value rather than leaving out the key.
        plain.put("toon_no", toonNo == null ? "" : toonNo);
        TNPSecretKeyInput input = new TNPSecretKeyInput();
        input.setAppId(appId);
        input.setPlainText(new Gson().toJson(plain));
        // The response type is given as String, so the payload comes back as the cipher text
        // itself.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<String>request("POST_JSON",
                TNPPluginService.domain, "/user/generateCypherText", input, null, new TypeToken<String>() {
                }.getType()));
    }
}
