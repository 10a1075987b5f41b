/*
 * Sends the account calls as form posts on worker threads and delivers results on the handler's
 * thread. Each public method fills a parameter map through decodeString and then calls
 * postRequest. postRequest resolves a host and token, either from preferences or by parsing a
 * gateway redirect URL, and posts through getJsonString. The outcome comes back as a Message whose
 * listener is found in pending. Host, scheme and token are shared with UrlParseUtils through
 * SpUtil preferences.
 */
package com.syvero.bjt.sdk.mybeijing.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.bjt.sdk.mybeijing.api.IRequestClient;
import com.syvero.bjt.sdk.mybeijing.utils.ConnectedUtils;
import com.syvero.bjt.sdk.mybeijing.utils.HttpClientHelper;
import com.syvero.bjt.sdk.mybeijing.utils.SpUtil;
import com.syvero.bjt.sdk.mybeijing.utils.UrlParseUtils;
import com.syvero.bjt.sdk.mybeijing.utils.WiFiAdmin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class XRequestClient implements IRequestClient {

    /**
     * Kept in the quoted form that WifiInfo reports; it is compared with the current SSID only in
     * a log line.
     */
    private static String SSID = "\"-MyBeiJing-" + "\"";
    private static String OTHER_SSID = "-MyBeiJing-";
    /**
     * msg.what for a delivered response; 2 marks failure.
     */
    private static int POSTREQUEST = 1;

    /**
     * The last token obtained. decodeString uses the constructor's appId and key directly only
     * when this is non-empty.
     */
    private String token;

    private String appId;
    private String appKey;
    /**
     * The most recent caller's listener, used only when decodeString reports ErrorCodeAuth. The
     * listeners for individual requests live in pending.
     */
    private RequestListener listener;
    private Context context;
    /**
     * Maps each request's Message instance to its listener. It is synchronized because worker
     * threads add entries and the handler thread removes them.
     */
    private final Map<Message, RequestListener> pending = Collections.synchronizedMap(new HashMap<Message, RequestListener>());

    public XRequestClient(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
        Log.e("result", "XRequestClient");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removing the entry keeps the map from growing with finished requests.
            RequestListener listener = pending.remove(msg);
            if (msg.what == POSTREQUEST) {
                // obj is null when the retry after a "-1" code got no response body.
                if (msg.obj != null) {
                    String jsonString = (String) msg.obj;
                    listener.onRequestSucceed(jsonString);
                } else {
                    listener.onRequestFailed(ErrorCodeType.ErrorCodeCorrectUrl);
                }
            } else if (msg.what == 2) {
                listener.onRequestFailed(ErrorCodeType.ErrorCodeDefault);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void fetchVerifyCode(String phoneNumber, RequestListener listener) {
        // Set before decodeString so that an auth failure reaches this caller.
        this.listener = listener;
        Map<String, Object> params = new HashMap<String, Object>();
        // If no appid can be found, the listener has already been told ErrorCodeAuth and
        // postRequest returns without sending anything.
        decodeString(params);
        params.put("username", phoneNumber);
        postRequest(UrlParseUtils.MESSAGE, params,listener);
    }

    @Override
    public void signin(String phoneNumber, String smscode, String info, String password, RequestListener listener) {
        this.listener = listener;
        Map<String, Object> params = new HashMap<String, Object>();
        decodeString(params);
        params.put("username", phoneNumber);
        params.put("smscode", smscode);
        params.put("info", info);
        params.put("password", password);
        postRequest(UrlParseUtils.REGISTER, params,listener);
    }

    @Override
    public void login(String phoneNumber, RequestListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        this.listener = listener;
        decodeString(params);
        params.put("username", phoneNumber);
        postRequest(UrlParseUtils.LOGIN, params,listener);
    }

    @Override
    public void logout(String phoneNumber, RequestListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        this.listener = listener;
        decodeString(params);
        params.put("username", phoneNumber);
        postRequest(UrlParseUtils.LOGOUT, params,listener);
    }

    @Override
    public void findPwd(String userName, String smscode, String newPwd, RequestListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        this.listener = listener;
        decodeString(params);
        params.put("username", userName);
        params.put("smscode", smscode);
        params.put("newpassword", newPwd);
        postRequest(UrlParseUtils.FINDPWD, params,listener);
    }

    @Override
    public void getInfo(String userName, RequestListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        this.listener = listener;
        decodeString(params);
        params.put("username", userName);
        postRequest(UrlParseUtils.GETINFO, params,listener);
    }

    @Override
    public void loginSuccess(String userName, RequestListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        this.listener = listener;
        decodeString(params);
        params.put("username", userName);
        postRequest(UrlParseUtils.LOGINSUCCES, params,listener);
    }


    /**
     * Blocking network work runs on a new thread for each call. Nothing is queued or cancelled, so
     * concurrent calls share token and the stored host.
     */
    private void postRequest(final int type, final Map<String, Object> params, final RequestListener listener) {
        // With no appid there is no Message, so the handler never calls the listener for this
        // request.
        if (!params.containsKey("appid")) {
            return;
        }
        // The SSID is only logged; requests are sent whatever network is connected.
        String ssid = WiFiAdmin.getInstance(context).getSSID().trim();
        Log.e("postRequest", "flag::" + ssid.equals(SSID) + "SSID====" + ssid + "ssid:" + WiFiAdmin.getInstance(context).getSSID());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A fresh Message for each request is the key that ties the response to its
                    // listener.
                    Message msg = new Message();
                    pending.put(msg, listener);
                    String host = SpUtil.getString(context, "host", null);
                    String location_URL = null;
                    // With no stored host, the host and token come from the gateway's redirect
                    // URL.
                    if (TextUtils.isEmpty(host)) {
                        String newURL = ConnectedUtils.connectedNewURL(ConnectedUtils.connectedURL());
                        //判断是否为空，是为null，还没有获取到url，停止发送请求
                        if(newURL != null) {
                            //url存在，从第一个网关域名地址，解析域名地址
                            location_URL = UrlParseUtils.getPostUrl(context, newURL, type);
                            //再解析出token
                            String reqToken = token = UrlParseUtils.getLocationParams(context, newURL);
                            if(reqToken != null) {
                                //再请求
                                params.put("token", reqToken);
                                getJsonString(location_URL, params, msg, type);
                            } else {
                                //没有token时重新获取网关地址，并解析出token
                                String newURL1 = ConnectedUtils.connectedNewURL(ConnectedUtils.connectedURL());
                                if (newURL1 != null) {
                                    location_URL = UrlParseUtils.getPostUrl(context, newURL1, type);
                                    String retryToken = token = UrlParseUtils.getLocationParams(context, newURL1);
                                    if (retryToken != null) {
                                        params.put("token", retryToken);
                                    }
                                    // Posts even if the retry also gave no token; the parameters
                                    // then carry no token.
                                    getJsonString(location_URL, params, msg, type);
                                } else {
                                    failRequest(msg);
                                }
                            }
                        } else {
                            failRequest(msg);
                        }
                    } else {
                        // A stored host is reused with the stored token, which may be null.
                        location_URL = UrlParseUtils.getPostUrl(context, host, type);
                        String reqToken = token = SpUtil.getString(context, "token", null);
                        params.put("token", reqToken);
                        getJsonString(location_URL, params, msg, type);
                    }
                }
            }).start();
    }

    /** Tells the request's listener that it failed (what 2). */
    private void failRequest(Message msg) {
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread. A code of 1 or 0 is delivered as success. A code of -1 clears the
     * stored host and token, resolves the gateway again and re-posts once. Any other code,
     * unparsable JSON or a null body fails the request.
     */
    private void getJsonString(String location_URL, Map<String, Object> params, Message msg, int type) {
        String jsonString = HttpClientHelper.doPostSubmit(location_URL, params, pending.get(msg));
        if (jsonString != null) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(jsonString);
                //返回code:"1"
                String code = String.valueOf(json.getInt("code"));
                if (code.equals("1") || code.equals("0")) {
                    msg.what = POSTREQUEST;
                    msg.obj = jsonString;
                    handler.sendMessage(msg);
                } else if (code.equals("-1")) {
                    //重新获取主机域名和token
                    //1.移除失败的主机域名和token
                    SpUtil.putString(context, "host", null);
                    SpUtil.putString(context, "token", null);
                    //2.将网关重新解析，获取新的地址
                    String newURL = ConnectedUtils.connectedNewURL(ConnectedUtils.connectedURL());
                    if (newURL != null) {
                        String url1 = UrlParseUtils.getPostUrl(context, newURL, type);
                        String retryToken = token = UrlParseUtils.getLocationParams(context, newURL);
                        if (retryToken != null) {
                            params.put("token", retryToken);
                        }
                        // The retry response is delivered without checking its code; a null result
                        // reaches the listener as ErrorCodeCorrectUrl.
                        jsonString = HttpClientHelper.doPostSubmit(url1, params, pending.get(msg));
                        //3.发送网络请求
                        msg.what = POSTREQUEST;
                        msg.obj = jsonString;
                        handler.sendMessage(msg);
                    } else {
                        failRequest(msg);
                    }
                } else {
                    failRequest(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                failRequest(msg);
            }
        } else {
            failRequest(msg);
        }
    }

    /**
     * 填入appid和appkey，必要时从本地存储读取
     */
    private void decodeString(Map<String, Object> params) {
        // The fields are used as they are only when a token is also present. Otherwise values
        // saved in preferences win and replace the fields, and the fields are the fallback.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)) {
            params.put("appid", appId);
            params.put("appkey", appKey);
        } else {
            String savedId = SpUtil.getString(context, "appId", null);
            String savedKey = SpUtil.getString(context, "appKey", null);
            if ((!TextUtils.isEmpty(savedId)) && (!TextUtils.isEmpty(savedKey))) {
                appId = savedId;
                appKey = savedKey;
                params.put("appid", appId);
                params.put("appkey", appKey);
            } else if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                params.put("appid", appId);
                params.put("appkey", appKey);
            } else {
                // The params then lack appid, so postRequest stops without sending anything.
                listener.onRequestFailed(ErrorCodeType.ErrorCodeAuth);
            }
        }
    }


}
