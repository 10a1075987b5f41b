/*
 * Exposes a router path that opens a third-party SDK's H5 page for an authentication level. The
 * route first initializes the RALMETRA singleton with the app key and both public keys and URLs.
 * The H5 activity is launched only from the init listener's success callback. On failure, the
 * listener parses the response head and shows an error toast. The same listener also answers calls
 * that the H5 page makes back into the app, and logs the data the page returns when it closes.
 */
package com.syvero.toon.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scheme and host given here, together with each RouterPath below, form the route by which
 * callers reach this class's methods.
 */
@RouterModule(host = "ccb", scheme = "toon")
public class CcbProvider {

    private final static String TAG = "CcbProvider";
    //开放平台应用 key
    private String appKey = "YOUR_APP_KEY";
    private String bPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkyAArVymCbhM94JaswBlRkF5UkwXj+XPvsjmxSjnpgqfe9a6hI0kzErdgIqg6FvixzDbXieekfM4eRBKwE0fXFxr/RxgXITYFqmwqhFJPlc+FNaEBITC4IInk3qKk8EQ4R3XhoNwP0R13GaunftIqQSzF9VJc9E/ddH7vvV2R/oT8ApXLG4esW7qej/CWGSbIra+JR6nn18Orf2JxSm48LaN1wn7hl8p4ZBFRtNWwzDZKuSCHl0XVONUDBvWGSXW2xneW1Rn+mhIRMtLfqkNAYCye2ZwIrK8UnmcXcaTSsYfPOMQ00zuUUfXCjhL/MoQ8s/T74jQNysFxo4+ShqIqwIDAQAB";
    private String sPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgQ6fYsQ+KBx4wVGbsGV1uaCLpZaLMUZRoawliWrUsW59DbIRhq600LOsV5/ogW7M4ZM9wEu2mXyPVP+QOgu1a0liCxfyvpue4F10TDBmCRO3OAE8rq3TkHS+cl1Q1XUSUkzr8jXLesEcaUZY91EUCI6PfAi9B9IRmPN6zB4kNw+6oLoJXAcr/vMOkWlFBchWRKa1PCYVTVEGEKiiHURfPan7VJ1KvlLmp5IPquF58OfspZWlAxrcZWDCqYnywuPhyF3s3kF3pKV4vF6LReVwA1VmZjP86PwvKn3BuEnie0PD79rws1IkIGclXR6MSFgIhLaLQFLNS/unSYADm/jQ2QIDAQAB";
    private String sPublicUrl = "https://open.ccb.com/api/android/";
    //三方传递数据，没有传值null
    private Map thirdParams = null;
    //关闭按钮颜色，没有传""
    private String closeBtnColor = "";

    /**
     * The caller supplies the business public URL on each call, while the keys come from fields;
     * context, productId and sceneId are final because the asynchronous callbacks capture them.
     */
    @RouterPath("/openAuthenticationLevelPage")
    public void openAuthenticationLevelPage(final Context context, String bPublicUrl, final String productId, final String sceneId) {
        //先请求接口，验证开发者
        RALMETRA.instance().initSDK(context, appKey, bPublicUrl, bPublicKey, sPublicUrl, sPublicKey, new SDKInitListener() {

            @Override
            public void onSuccess(String backData) {
                Log.i(TAG, "验证开发者成功回调结果: " + backData);
                // Runs only after the developer check succeeds, so no page opens when init fails;
                // it passes the default null thirdParams and empty closeBtnColor.
                RALMETRA.instance().intoH5Activity(context, productId, sceneId, thirdParams, closeBtnColor);

            }

            @Override
            public void onFailed(String backData) {
                Log.i(TAG, "验证开发者失败回调结果: " + backData);
                String TraceId;
                String Rsp_Inf;
                String Rsp_Cd_Dsc;
                try {
                    // Expects backData to be JSON with a Head object; if Head or any of the three
                    // fields is missing, a JSONException is thrown and caught below, and no toast
                    // is shown.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(backData).getJSONObject("Head");
                    TraceId = (String) jsonObject.get("Sys_Evt_Trace_Id");
                    Rsp_Inf = (String) jsonObject.get("Txn_Rsp_Inf");
                    Rsp_Cd_Dsc = (String) jsonObject.get("Txn_Rsp_Cd_Dsc");
                    Log.i(TAG, "全局跟踪号:" + TraceId);
                    Log.i(TAG, "错误状态信息:" + Rsp_Inf);
                    Log.i(TAG, "错误状态码:" + Rsp_Cd_Dsc);
                    // isEmpty covers both null and the empty string, so the toast never shows a
                    // blank trace id.
                    if (TextUtils.isEmpty(TraceId))
                        TraceId = "无跟踪号";
                    // For example, trace T1, code E01 and info X give the message
                    // 全局跟踪号:T1,响应码:E01,响应信息:X.
                    String mTxnRspInf = "全局跟踪号:" + TraceId + ",响应码:" + Rsp_Cd_Dsc + ",响应信息:" + Rsp_Inf;
                    ToastUtil.showErrorToast(mTxnRspInf);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void invokeOtherSDKWithHandle(String eventId, String fromH5Params, final ResponseThirdSDKListener responseThirdSDKListener) {
                Log.i("收到h5传递过来数据：", eventId + ":" + fromH5Params);
                //这里反馈给h5我们调用另一个SDK成功提示
                String backData = "调用ocr成功";
                // Replies with the same fixed message whatever eventId and fromH5Params hold.
                responseThirdSDKListener.onRespSDKWithHandle(backData);
                Log.i("响应给h5数据：", backData);
            }


            @Override
            public void invokeOtherSDKWithHandle(String opt, String options, String color, Map params) {
                // Opens another H5 page through the same singleton, passing opt and options as the
                // product and scene ids and moving color to the last position to match the
                // argument order used in onSuccess.
                RALMETRA.instance().intoH5Activity(context, opt, options, params, color);

            }

            //h5内部关闭返回数据
            @Override
            public void onReceiveH5Result(String h5BackData) {
                // Only logs the closing data; nothing is passed back to whoever called the route.
                Log.i(TAG, "H5页面关闭传过来的数据: " + h5BackData);

            }


        });


    }


}
