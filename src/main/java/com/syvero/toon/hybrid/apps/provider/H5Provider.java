/*
 * Handles a routed call (module "bjcertification", path "/bjH5certification") that produces a code
 * for an app. It takes the user's first card of type "0" and builds a JSON plaintext naming that
 * card and the user. It then asks IAppProvider to turn this plaintext into cipher text for the
 * given app id. On success it saves {"code": cipherText} through TNBRequestsManager under the
 * caller's flagId.
 */
package com.syvero.toon.hybrid.apps.provider;

import android.app.Activity;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.card.contract.IFeedCardProvider;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.browserhttpserver.server.TNBRequestsManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ToonModuleAnnotation(module = "bjcertification")
public class H5Provider {

    /**
     * Returns without saving anything when either provider is unregistered or the user has no type
     * "0" card, so the caller finds no data under flagId.
     */
    @ToonPathAnnotation(path = "/bjH5certification", code = 1)
    public void getCode(Activity activity, @ToonParamsAnnotation(paramsName = "appId") int appId, @ToonParamsAnnotation(paramsName = "flagId") String flagId) {
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if(appProvider == null){
            return;
        }

        IFeedCardProvider iFeedCardProvider = PublicProviderUtils.getProvider(IFeedCardProvider.class);
        if(iFeedCardProvider == null){
            return;
        }

        // Only the first card returned is used, so the list's order decides which feed id is
        // encoded.
        List<TNPFeed> cardList = iFeedCardProvider.getMyCardsByType("0");
        if(cardList == null || cardList.size() == 0){
            return;
        }

        TNPSecretKeyInput input = new TNPSecretKeyInput();
        input.setAppId(appId + "");

        input.setPlainText(generateText(cardList.get(0).getFeedId()));
        appProvider.generateCypherText(input,new ToonModelListener<String>(){
            @Override
            public void onSuccess(MetaBean meta, String data) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", data);
                    // flagId is the key the result is stored under; the same key must be used to
                    // read the code back.
                    TNBRequestsManager.saveData(flagId, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure is ignored, so no entry is written under flagId.
            @Override
            public void onFail(int code) {
            }
        });
    }

    /**
     * Builds the plaintext, for example
     * {"visitor":{"feed_id":F,"user_id":U},"owner":{"feed_id":F,"company_id":""},"frame":"sf","toon_type":"T"}.
     * The visitor and owner both carry the same feed id, and because HashMap is used the key order
     * in the JSON is not fixed.
     */
    private String generateText(String feedId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, String> visitorMap = new HashMap<>();
        visitorMap.put("feed_id", feedId);
        visitorMap.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        hashMap.put("visitor", visitorMap);

        HashMap<String, String> ownerMap = new HashMap<>();
        ownerMap.put("feed_id", feedId);
        ownerMap.put("company_id", "");
        hashMap.put("owner", ownerMap);
        hashMap.put("frame", "sf");
        // The app type is turned into a string before it goes into the map, so it serializes as a
        // JSON string rather than a number.
        hashMap.put("toon_type", ToonMetaData.TOON_APP_TYPE + "");

        return new Gson().toJson(hashMap);
    }
}
