/*
 * Asks the user service for the current user's collects of one type since a given update time, and
 * turns the JSON reply into TNCCollectListResponseData. The request is posted through
 * ToonServiceProxy, so the result is delivered later to the caller's
 * TNCOnCollectListResponseListener and not returned.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.toon.common.toontnp.common.HttpResponseListener;
import com.syvero.toon.common.toontnp.common.ToonServiceProxy;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.taf.contentSharing.model.bean.TNCParamsObtainRssListBean;
import com.syvero.toon.taf.contentSharing.model.bean.TNCparamsAuthKeyBean;
import com.syvero.toon.taf.contentSharing.model.bean.input.UserCollectInputForm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TNCGetCollectListModel {
    private Map<String, String> params;

    public void getUserCollect(Context context, TNCRequestCollectListBean data, final TNCOnCollectListResponseListener listener) {
        Gson gson = new Gson();

        //得到动态请求参数
        params = new HashMap<>();
        TNCParamsObtainRssListBean paramsbean = new TNCParamsObtainRssListBean();
        paramsbean.authKey = new TNCparamsAuthKeyBean();

        UserCollectInputForm input = new UserCollectInputForm();
        // Appending an empty string turns the stored user id into the String the input form takes.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId() + "");
        // updateTime and type are copied unchanged from the caller's request bean.
        input.setUpdateTime(data.updateTime);
        input.setType(data.type);

        ToonServiceProxy.getInstance().addPostJsonRequest("api.user.syvero.com",
                "/obtainAllUserCollectsByType", new HttpResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Gson gson = new Gson();
                        // The whole reply object is re-serialized and mapped by field name, so
                        // only top-level list_ObtainUserCollect and version keys reach the result.
                        TNCCollectListResponseData resultData = gson.fromJson(result.toString(), TNCCollectListResponseData.class);
                        listener.onResponse(resultData);
                    }

                    @Override
                    public boolean onFail(int code) {
                        return false;
                    }
                }, input);
    }
}
