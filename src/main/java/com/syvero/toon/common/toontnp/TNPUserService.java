/*
 * Issues the desktop-skin request in two forms that build the same call through the shared
 * ToonServiceRxWrapper instance. The first returns the Observable for the caller to subscribe to.
 * The second hands that Observable at once to ToonServiceRxWrapper.subscribe together with a
 * ToonCallback. In both, the TypeToken tells the wrapper which type to parse the answer's data
 * into.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.user.TNPUserGetDesktopSkinInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetDesktopSkinOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the user service, each at api.user.example/user/NAME: GET for the get* requests, a JSON POST
 * for the others. The Rx form gives (meta, data); the callback form answers on the main thread.
 */
public class TNPUserService {

    public static final String domain = "api.user.example";

    public static Observable<Pair<MetaBean, TNPUserGetDesktopSkinOutput>> getDesktopSkin(TNPUserGetDesktopSkinInput input) {
        // The anonymous TypeToken subclass keeps the full generic type at run time, which gson
        // needs and which a plain Class cannot carry for parameterized types.
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getDesktopSkin", input, null, new TypeToken<TNPUserGetDesktopSkinOutput>() {
        }.getType());
    }

    public static void getDesktopSkin(TNPUserGetDesktopSkinInput input, ToonCallback<TNPUserGetDesktopSkinOutput> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getDesktopSkin", input, null, new TypeToken<TNPUserGetDesktopSkinOutput>() {
        }.getType()), callback);
    }

}
