/*
 * Builds the collection request from the stored user id, the item's rssId and fromfeedId, and type
 * "rss", and posts it. Success parses the answer into TNCDefaultData and passes it on; failure
 * passes null. The listener must not be null, because both paths call it without a check.
 */
package com.syvero.toon.taf.contentSharing.model;

import com.google.gson.Gson;
import com.syvero.toon.common.toontnp.common.HttpResponseListener;
import com.syvero.toon.common.toontnp.common.ToonServiceProxy;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.taf.contentSharing.model.bean.TNCDefaultData;
import com.syvero.toon.taf.contentSharing.model.bean.TNCMomentData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a shared item to the user's collection (api.user.example /user/addCollection); the listener hears code "0"
 * on success, null on failure.
 */
public class TNCaddUserCollectModel {

    /** Told the answer: code "0" is success; null when the request failed. */
    public interface OnResponseListener {
        void onResponse(TNCDefaultData response);
    }

    public void addUserCollect(TNCMomentData data, final OnResponseListener listener) {
        Map<String, String> input = new HashMap<>();
        input.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        input.put("objectId", data.rssId);
        input.put("feedId", data.fromfeedId);
        input.put("type", "rss");
        ToonServiceProxy.getInstance().addPostJsonRequest("api.user.example", "/user/addCollection",
                new HttpResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // String.valueOf turns a null result into "null", for which Gson returns
                        // null; that case gets an empty bean, so the listener never sees null on
                        // success.
                        TNCDefaultData answer = new Gson().fromJson(String.valueOf(result), TNCDefaultData.class);
                        if (answer == null) {
                            answer = new TNCDefaultData();
                        }
                        // code is set to "0" on every success, whatever the answer carried;
                        // message keeps the parsed value.
                        answer.code = "0";
                        listener.onResponse(answer);
                    }

                    @Override
                    public boolean onFail(int code) {
                        listener.onResponse(null);
                        return false;
                    }
                }, input);
    }
}
