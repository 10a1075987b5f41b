/*
 * Drives one payment from the caller's parameters to a platform payment SDK and back to a
 * PayCallback. createPayment validates the input, getPayKey fetches a key with an HTTP GET,
 * createOrder builds, MD5-signs and POSTs the order, and doPay is then posted to the main thread
 * to hand the returned voucher to the Alipay or WeChat path. Alipay is run on a pool thread and
 * reports from there, while WeChat outcomes arrive later as a broadcast to wxPayReceiver, which
 * reports to the payCallback field saved by createPayment. Apart from validation failures, results
 * go through onFinishCallback, so the caller sees them on the main looper.
 */
package com.syvero.toonpaysdk.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroup;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toonpaysdk.api.PayCallback;
import com.syvero.toonpaysdk.api.PayParams;
import com.syvero.toonpaysdk.api.PayResult;
import com.syvero.toonpaysdk.controller.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpaysdk.controller.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toonpaysdk.controller.bean.WalletGetPayKeyInputForm;
import com.syvero.toonpaysdk.controller.bean.WalletGetPayKeyOutputForm;
import com.syvero.toonpaysdk.controller.bean.ZhiFuBaoPayResult;
import com.syvero.toonpaysdk.core.callback.NetworkCallback;
import com.syvero.toonpaysdk.core.encrypt.WalletUtils;
import com.syvero.toonpaysdk.core.net.NetUtils;
import com.syvero.toonpaysdk.core.tools.JsonUtil;
import com.syvero.toonpaysdk.core.tools.ThreadPool;
import com.syvero.toonpaysdk.core.tools.ToonLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayController extends BaseController{

    /**
     * Replaced by every getInstance call, never reused, so callers should keep the reference
     * returned for the payment they start.
     */
    private static volatile PayController instance;
    /**
     * The Activity given to getInstance; PayTask is built from it, and its application context is
     * used to register and unregister the receiver.
     */
    private Activity mContext;
    private IWXAPI msgApi;
    private static final String TAG= PayController.class.getSimpleName();
    /**
     * Bound to the main looper; network callbacks, pool threads and the receiver all post through
     * it, so caller code and doPay never run on a background thread.
     */
    private Handler mainThreadHandler;
    /**
     * Set only after validation passes; the WeChat receiver reads it because a WeChat result has
     * no other route back to the caller.
     */
    private PayCallback payCallback;
    private PayController(){}

    /**
     * msgApi must exist before createPayment runs, because checkNecessary asks it whether WeChat
     * is installed.
     */
    private PayController(Activity aty){
        mContext=aty;

        msgApi = WXAPIFactory.createWXAPI(aty, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        registerWXReceiver(aty);

    }

    /**
     * Registered on the application context, so the receiver stays active beyond the Activity
     * until unregisterWXReceiver removes it from that same context.
     */
    private void registerWXReceiver(Context context){

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.weixin.pay.result.action");

        context.getApplicationContext().registerReceiver(wxPayReceiver,intentFilter);
    }
    /**
     * The previous controller's receiver is unregistered first, so only the newest controller
     * reacts to a WeChat result broadcast and a result is not reported twice.
     */
    public static PayController getInstance(Activity aty){
        if (instance != null) {
            instance.unregisterWXReceiver();
        }
        instance =new PayController(aty);
        return  instance;
    }

    /**
     * A validation failure is reported at once on the caller's thread; every later outcome arrives
     * posted to the main thread.
     */
    public void createPayment(PayParams payParams,PayCallback payCallback){
        if(payParams!=null){
            ToonLog.log_d(TAG,"createPayment-payParams:"+new Gson().toJson(payParams));
        }
        PayResult check=this.checkNecessary(payParams);
        if (check!=null){
            payCallback.onFinish(check);
            return;
        }else {
            this.payCallback=payCallback;
            getPayKey(payParams, payCallback);
        }
    }


    /**
     * Returns null when the payment may proceed. The WeChat channel name is matched ignoring case
     * here, and that channel is refused when no suitable client is found.
     */
    private PayResult checkNecessary(PayParams payParams){
        if(payParams==null|| payParams.channelType==null){
            return new PayResult("FAIL",-1,"缺少必要的参数","");
        }

        if(payParams.channelType.getChannelName().equalsIgnoreCase("swiftwechatpay")
                &&!this.isWXAppInstalledAndSupported()){
            return new PayResult("FAIL",-1,"未安装符合规定的微信客户端","");
        }

       return null;
    }


    /**
     * Turns an object into a query string by round-tripping it through Gson into a map. Gson skips
     * null fields, and numbers come back as Double, so a field of 5 is written "5.0"; a form with
     * merNo "M1" gives "?merNo=M1&", keeping the trailing ampersand. An object with no set fields
     * gives just "?".
     */
    private String buildParameters(Object mTnpData) {
        if (mTnpData == null) {
            return "";
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(mTnpData);
        Type type = new TypeToken<HashMap>() {
        }.getType();
        Map<String, Object> map = gson.fromJson(jsonStr, type);
        StringBuilder builder = new StringBuilder("?");
        try {
            String charset = "UTF-8";
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), charset));
                builder.append('=');
                builder.append(encodeParameter(map, entry.getKey(), charset));
                builder.append('&');
            }
            return builder.toString();
        } catch (Exception e) {
            ToonLog.log_e("tnp", "buildParameters is exception:" + e.getMessage());
            return "";
        }
    }

    /**
     * Only numbers and strings yield text; booleans, nested objects, arrays and missing keys all
     * yield "". The value is returned as it is, without URL encoding.
     */
    private String encodeParameter(Map<String, Object> object, String field, String charset) {
        if (object == null || TextUtils.isEmpty(charset)) {
            return "";
        }
        try {
            Object data = object.get(field);
            if (data == null) {
                return "";
            }
            if (data instanceof Number) {
                return String.valueOf(data);
            }
            if (data instanceof String) {
                return data.toString();
            }

        } catch (Exception e) {
            ToonLog.log_e("tnp", "encodeParameter is exception:" + e.getMessage());
        }
        return "";
    }

    public String getUrl(String mDomain) {
        String ip = mDomain;
        IPGroup mIpGroup = IPGroupMgr.getInstance().getGroup(mDomain);
        if (mIpGroup != null) {
            ip = mIpGroup.getCurrentIp();
        }
        if (ip != null) {
            StringBuilder builder = new StringBuilder();
            String headPrefix = null;
            if (!ip.contains("://")) {
                headPrefix = "http://";
            }
            if (headPrefix != null) {
                builder.append(headPrefix);
            }
            builder.append(ip);
            return builder.toString();
        }
        return "";
    }


    /**
     * First network step: the key read from the response is handed straight to createOrder, and
     * failures are reported through the handler.
     */
    private void getPayKey(PayParams payParams,PayCallback payCallback){
        ToonLog.log_d(TAG,"getpaykey");
        String merNo = payParams.merNo;
        WalletGetPayKeyInputForm input = new WalletGetPayKeyInputForm();
        input.setMerNo(merNo);
        StringBuilder urlBuilder = new StringBuilder(this.getUrl("paygate.example"));
        urlBuilder.append("/toonpay/getToonPayKey");
        urlBuilder.append(buildParameters(input));
        NetUtils.httpGet(urlBuilder.toString(), new NetworkCallback() {
            @Override
            public void onSuccess(String content) {
                // the response carries the signing key, so its content is not logged
                ToonLog.log_d(TAG,"content received");
                // Any exception from parsing, from a null response form or from building the order
                // is reported as FAIL with the exception message. createOrder only starts the
                // POST, so failures of that request come through its own callback instead.
                try {
                    WalletGetPayKeyOutputForm data= JsonUtil.fromJson(content,WalletGetPayKeyOutputForm.class);
                    String signKey = data.getSign();
                    createOrder(signKey,payParams,payCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFinishCallback(payCallback,new PayResult("FAIL",-1,e.getMessage(),null));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToonLog.log_d(TAG,"errorCode:"+errorCode+"||errorMsg:"+errorMsg);
                onFinishCallback(payCallback,new PayResult("FAIL",errorCode,errorMsg,null));
            }
        });
    }


    /**
     * Copies the caller's parameters into the order form, signs it and posts it; the form's
     * channel code later selects the payment path.
     */
    private void createOrder(String signKey,PayParams payParams,PayCallback payCallback) throws Exception{
        ToonLog.log_d(TAG,"createOrder");
        WalletCreatePayOrderInputForm input = new WalletCreatePayOrderInputForm();
        input.setBody(payParams.body);
        input.setChannelCode(payParams.channelType.getChannelName());
        input.setExtrInfo(payParams.extrInfo);
        input.setMerNo(payParams.merNo);
        input.setMobile(payParams.mobile);
        input.setOutOrderNo(payParams.outOrderNo);
        input.setSubject(payParams.subject);
        input.setTradeType(payParams.tradeType);
        input.setTxAmount(payParams.txAmount);
        input.setTxTime(payParams.txTime);
        input.setParentMerNo(payParams.parentMerNo);
        input.setNotifyUrl(payParams.notifyUrl);

        // The form becomes a map and then a sign string through WalletUtils; the signature is the
        // MD5 of that string followed by "&key=" with merNo and "&token=" with the fetched key.
        Map<String, Object> params = WalletUtils.getIntance().javaBean2Map(input);
        String signString = WalletUtils.getIntance().getSignString(params);
        ToonLog.log_d(TAG,"signString:"+signString);
        // When the fetched key is empty the sign stays "" and the order is still sent.
        String sign="";
        if (!TextUtils.isEmpty(signKey)) {
            sign = WalletUtils.getIntance().getMD5Sign(
                    new StringBuffer().append(signString).append("&key="+payParams.merNo).append("&token=" + signKey).toString());
            ToonLog.log_d(TAG,"sign:"+sign);
        }
        input.setSign(sign);
        input.setSignType("1");
        String jsonInput = JsonUtil.toJson(input);
        String createUrl = this.getUrl("paygate.example") + "/toonpay/airCreatePayOrder";
        NetUtils.httpPost(createUrl, jsonInput, new NetworkCallback() {
            @Override
            public void onSuccess(String content) {
                ToonLog.log_d(TAG,"content:"+content);
                // The response is parsed on the network callback thread; only the hand-off to
                // doPay is posted to the main thread.
                WalletCreatePayOrderOutputForm result = JsonUtil.fromJson(content, WalletCreatePayOrderOutputForm.class);
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The channel code is read back from the form so the same name sent to the
                        // server chooses the local path.
                        doPay(input.getChannelCode(),result.getPayVoucher(),payCallback);
                    }
                });

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToonLog.log_d(TAG,"errorCode:"+errorCode+"||errorMsg:"+errorMsg);
                onFinishCallback(payCallback,new PayResult("FAIL",errorCode,errorMsg,null));
            }
        });
    }




    /**
     * Chooses the payment path by exact channel name; the voucher string is passed on unchanged.
     */
    private void doPay(String channelType,String data,PayCallback payCallback){
        switch (channelType){
            case "alipay":
                this.zhiFuBaoPay(data,payCallback);
                break;
            case "swiftwechatpay":
                this.weiXinPay(data,payCallback);
                break;
            case "jdpay":
                break;
        }
    }

    /**
     * A voucher without "retcode" is taken as a prepay payload whose fields fill the PayReq. A
     * successful sendReq only means WeChat received the request; the payment outcome arrives later
     * through wxPayReceiver.
     */
    private void weiXinPay(String json,PayCallback payCallback){
        try {
            JSONObject objx = new JSONObject(json);
            if (!objx.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = objx.getString("appid");
                req.partnerId = objx.getString("partnerid");
                req.prepayId = objx.getString("prepayid");
                req.nonceStr = objx.getString("noncestr");
                req.timeStamp = objx.getString("timestamp");
                req.packageValue = objx.getString("package");
                req.sign = objx.getString("sign");
                req.extData = "app data"; // optional
                // Registers again with the app id from the voucher before sending, so the request
                // goes out under the app id the server returned.
                boolean resultReg=msgApi.registerApp(req.appId);
                ToonLog.log_d(TAG,"resultReg:"+resultReg);
                boolean result = msgApi.sendReq(req);
                ToonLog.log_d(TAG,"resultSend:"+result);
            } else {
                // A voucher carrying "retcode" is a server error; the caller gets FAIL with an
                // empty message, and retmsg is only logged.
                onFinishCallback(payCallback,new PayResult("FAIL",-1,"",""));
                Log.d("PAY_GET", "返回错误" + objx.optString("retmsg"));
            }
        } catch (JSONException e) {
            // A missing required key makes getString throw, which ends here as FAIL.
            e.printStackTrace();
            onFinishCallback(payCallback,new PayResult("FAIL",-1,e.getMessage(),null));
        }
    }






    /**
     * PayTask.pay blocks until the Alipay flow ends, so it is run on a pool thread; an empty
     * payInfo fails at once without starting it.
     */
    private void zhiFuBaoPay(final String payInfo,final PayCallback callback){
        ToonLog.log_e(TAG,payInfo);

        if (TextUtils.isEmpty(payInfo)) {
            onFinishCallback(callback,new PayResult("FAIL",-1,"payInfo为空",null));
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(payInfo, true);

                ZhiFuBaoPayResult payResult = new ZhiFuBaoPayResult(result);

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Status "9000" maps to SUCCESS and "6001" to CANCEL; any other status, for
                    // example "8000", becomes FAIL with code 4000 whatever the real status was,
                    // and the memo goes into both message fields.
                    onFinishCallback(callback,new PayResult("SUCCESS",9000,payResult.getMemo(),payResult.getMemo()));
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        onFinishCallback(callback,new PayResult("CANCEL",6001,payResult.getMemo(),payResult.getMemo()));
                    } else {
                        onFinishCallback(callback,new PayResult("FAIL",4000,payResult.getMemo(),payResult.getMemo()));
                    }
                }
            }
        };

        ThreadPool.execute(payRunnable);
    }




    /**
     * Compares the API level reported by WeChat against a fixed threshold; returns false when
     * msgApi was never created.
     */
    public boolean isWXPaySupported() {
        boolean isPaySupported = false;
        if (msgApi != null) {
            if (msgApi.getWXAppSupportAPI() >= 0x22000001) {
                isPaySupported = true;
            } else {
                isPaySupported = false;
            }
        }
        return isPaySupported;
    }

    /**
     * True only when WeChat is both installed and reports API support; checkNecessary uses this
     * for the WeChat channel.
     */
    public boolean isWXAppInstalledAndSupported() {
        boolean isWXAppInstalledAndSupported = false;
        if (msgApi != null) {
            if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
                isWXAppInstalledAndSupported = true;
            } else {
                isWXAppInstalledAndSupported = false;
            }
        }
        return isWXAppInstalledAndSupported;
    }


    /**
     * Posting keeps every caller notification on the main thread, whether it is raised from a
     * network thread, a pool thread or the receiver.
     */
    private void onFinishCallback(final PayCallback payCallback,final  PayResult payResult){
        this.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                payCallback.onFinish(payResult);
            }
        });
    }

    /**
     * Maps the "wx_pay_result" string extra to a result: "0" gives SUCCESS with code 0, "-1" gives
     * FAIL, "-2" gives CANCEL with code -1, and any other value gives FAIL. A missing or empty
     * extra is reported as FAIL before the switch.
     */
    private BroadcastReceiver wxPayReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            com.syvero.toon.core.utils.log.ToonLog.log_d(TAG,"wxPayReceiver");
            if(intent!=null){
                if("com.weixin.pay.result.action".equals(intent.getAction())){
                    String wxPayCode=intent.getStringExtra("wx_pay_result");
                    Message msg=Message.obtain();
                    if(TextUtils.isEmpty(wxPayCode)){
                        onFinishCallback(payCallback,new PayResult("FAIL",-1,"pay code为空","pay code为空"));
                        return;
                    }
                    PayResult payResult;
                    switch (wxPayCode) {
                        case "0":
                            payResult=new PayResult("SUCCESS",0,"","");
                            break;
                        case "-1":
                            payResult=new PayResult("FAIL",-1,"失败 wxPayCode is -1","失败 wxPayCode is -1");
                            break;
                        case "-2":
                            payResult=new PayResult("CANCEL",-1,"失败 wxPayCode is -2","失败 wxPayCode is -2");
                            break;
                        default:
                            payResult=new PayResult("FAIL",-1,"未知错误","未知错误");
                            break;
                    }
                    onFinishCallback(payCallback,payResult);
                }
            }
        }
    };

    /**
     * Exceptions are swallowed, so unregistering a receiver that is not registered, for example a
     * second time, only prints a stack trace.
     */
    public void unregisterWXReceiver(){
        try{
            mContext.getApplicationContext().unregisterReceiver(wxPayReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
