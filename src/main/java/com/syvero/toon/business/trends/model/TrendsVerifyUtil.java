package com.syvero.toon.business.trends.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.business.discovery.util.DiscoveryFileTool;
import com.syvero.toon.business.trends.bean.TrendsIMUnReadBean;
import com.syvero.toon.core.utils.AppContextUtils;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsVerifyUtil {


    /**
     * 解析消息，有content字段时解析其内容，否则解析整条消息
     */
    public static TrendsIMUnReadBean verifyTNMessage(String message) {
        // An empty or null message skips parsing and returns null. Callers therefore have to
        // handle null on this path as well as on a failed parse.
        if (!TextUtils.isEmpty(message)) {
            try {
                Gson gson=new Gson();
                JSONObject jsonObject = new JSONObject(message);
                // Only the JSONException from the wrapper parse is caught. If the content value,
                // or the message itself, is not valid for Gson, the Gson exception is not caught
                // and reaches the caller.
                if (jsonObject.has("content")) {
                    message = jsonObject.getString("content");
                    TrendsIMUnReadBean imUnReadBean=gson.fromJson(message,TrendsIMUnReadBean.class);
                    if (imUnReadBean != null) {
                        return imUnReadBean;
                    }
                } else {
                    TrendsIMUnReadBean imUnReadBean=gson.fromJson(message,TrendsIMUnReadBean.class);
                    if (imUnReadBean != null) {
                        return imUnReadBean;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the asset cannot be opened or read, because every exception is swallowed
     * here.
     */
    public static String getFromAsset(String fileName) {
        String result = null;
        try {
            InputStream in = AppContextUtils.getAppContext().getResources().getAssets().open(fileName);
            result = DiscoveryFileTool.toString(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
