/*
 * Answers an H5 page's certification request and is registered with the router under scheme toon,
 * host bjcertification and path /bjH5certification. getCode asks the feed card provider for the
 * user's cards of type "0" and builds a JSON plaintext from the first card's feed id and the
 * stored user id. It then asks the app provider to encrypt that text. The cipher text arrives
 * through an Observable and goes back to the page through LocalServer as {"code": ...}, keyed by
 * flagId. Both provider calls go through AndroidRouter by name, and their failures are dropped by
 * empty Reject callbacks.
 */
package com.syvero.toon.hybrid.provider;

import android.app.Activity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.hybrid.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

@NBSInstrumented
@RouterModule(scheme = "toon", host = "bjcertification")
public class H5Provider implements IH5Provider, IRouter {

    /**
     * 用第一张卡片生成密文，并将code回传给H5
     */
    @RouterPath("/bjH5certification")
    @Override
    public void getCode(final Activity activity, int appId, final String flagId) {
        List<TNPFeed> feedsList = getMyCardsByType("0");
        // No cards means no cipher request and no reply to the page.
        if (feedsList == null || feedsList.size() == 0) {
            return;
        }
        TNPFeed tnpFeed = feedsList.get(0);
        TNPSecretKeyInput tnpSecretKeyInput = new TNPSecretKeyInput();
        tnpSecretKeyInput.setAppId(appId + "");
        tnpSecretKeyInput.setPlainText(generateText(tnpFeed.getFeedId()));
        // Errors and completion are ignored, so a failed encryption sends nothing back to the
        // page.
        Observable<String> mObservable = getCypherText(tnpSecretKeyInput);
        mObservable.subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // Each emitted cipher string is sent as its own JSON message, so the page gets one
                // reply per onNext.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", s);
                    LocalServer.getInstance().send(flagId, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds plaintext shaped like {visitor:{feed_id, user_id}, owner:{feed_id, company_id},
     * frame:"sf", toon_type}, with the same feed id filling both visitor and owner; key order
     * follows HashMap iteration and is not fixed.
     */
    private String generateText(String feedID) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> visitor = new HashMap<>();
        Map<String, String> owner = new HashMap<>();
        visitor.put("feed_id", feedID);
        visitor.put("user_id", SharedPreferencesUtil.getInstance().getUserId());

        owner.put("feed_id", feedID);
        owner.put("company_id", "");

        map.put("visitor", visitor);
        map.put("owner", owner);
        map.put("frame", "sf");
        map.put("toon_type", ToonMetaData.TOON_APP_TYPE + "");
        Gson gson=new Gson();
        return !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
    }

    public List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("type", type);
        // The router result is cast unchecked to a card list, and the anonymous Reject drops any
        // routing exception.
        return (List<TNPFeed>) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardsByType", inputMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    private Observable<String> getCypherText(TNPSecretKeyInput input) {
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("input", input);
        // Passes the input under the key "input" and casts the returned value unchecked to an
        // Observable of cipher strings.
        return (Observable<String>) AndroidRouter.open("toon", "appProvider", "/getCypherText", inputMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
