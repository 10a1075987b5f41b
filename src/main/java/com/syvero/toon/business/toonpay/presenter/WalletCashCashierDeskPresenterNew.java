/*
 * Drives a cashier-desk payment screen. It reads an order passed in by Intent, loads the
 * merchant's payment channels, and on confirmation fetches a signing key, signs the order, creates
 * it on the server and hands the returned voucher to the Alipay, WeChat or UnionPay SDK. Every SDK
 * outcome becomes a Message on the shared handler: Alipay's background result, UnionPay's activity
 * result and WeChat's result broadcast alike. The handler then broadcasts the state, opens the
 * result screen and closes the activity. The order in inputData is shared by the whole chain and
 * updated in place, and setIntentData must run first because it creates msgApi and registers the
 * receiver that onDestroyPresenter later removes.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletCashCashierDeskContract;
import com.syvero.toon.business.toonpay.model.WalletModle;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpaysdk.controller.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletPayChannelInputForm;
import com.syvero.toon.business.toonpay.model.bean.ZhiFuBaoPayResult;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.DateUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.pay.bean.TNTCashPayResultBean;
import com.syvero.toon.pay.util.TNTGsonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletCashCashierDeskPresenterNew implements WalletCashCashierDeskContract.Presenter {

    private final String TAG = getClass().getSimpleName();
    /**
     * Message codes for the handler. The first three are payment outcomes, and GET_PAY_CHANNEL
     * triggers the channel query once the order is shown.
     */
    private final static int PAY_RESULT_SUCCESS = 1;
    private final static int PAY_RESULT_FAIL = 2;
    private final static int PAY_RESULT_CANCEL = 3;
    private final static int GET_PAY_CHANNEL = 4;


    private WalletCashCashierDeskContract.View mView;
    /**
     * Order parsed from the "buyResult" extra. It stays null if parsing fails, and it is later
     * given the channel code, sign and outer order number before it is passed to the result
     * screen.
     */
    private WalletCreatePayOrderInputForm inputData;
    /**
     * Collects every in-flight request so onDestroyPresenter can cancel them together; it is set
     * to null after that.
     */
    private CompositeSubscription mSubscription;
    /**
     * WeChat API handle created in setIntentData. isWXAppInstalledAndSupported and weiXinPay both
     * use it, so they depend on setIntentData having run.
     */
    private IWXAPI msgApi;


    public WalletCashCashierDeskPresenterNew(WalletCashCashierDeskContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setIntentData(Intent data) {
        if (null != data && null != data.getExtras()) {
            // JSON form of the order to be paid.
            String buyParams = data.getStringExtra("buyResult");

            try {
                if (!TextUtils.isEmpty(buyParams)) {
                    Gson gson = new Gson();
                    inputData = gson.fromJson(buyParams, WalletCreatePayOrderInputForm.class);

                    // Parsing can produce null, and in that case the empty view is shown instead
                    // of the order.
                    if (null == inputData) {
                        initNoDataView();
                        return;
                    }

                    try {
                        // txTime arrives as a numeric string and is replaced by its formatted
                        // form. A non-numeric value jumps to the catch, so the view gets no data
                        // and the channel list is never requested.
                        long time = Long.parseLong(inputData.getTxTime());
                        inputData.setTxTime(DateUtils.convertToTime(time, "yyyy-MM-dd HH:mm:ss"));

                        String amount = WalletUtils.getIntance().countShowAmount(inputData.getTxAmount());

                        String[] viewData = {inputData.getBody(), amount};
                        mView.setData(viewData);
                        // The channel query is posted through the handler instead of being called
                        // directly, so it runs after this method returns, on the handler's looper.
                        handler.sendEmptyMessage(GET_PAY_CHANNEL);
                    } catch (Exception e) {
                        ToonLog.log_e(TAG, "time parse long error");
                    }
                } else {
                    initNoDataView();
                }

            } catch (Exception e) {
                // Any exception while parsing the JSON also ends in the empty view.
                initNoDataView();
            }
        }

        // Created even when no order was parsed, so the WeChat check in confirmPay still has a
        // handle.
        msgApi = WXAPIFactory.createWXAPI(mView.getContext(), null);

        //广播接收器注册
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weixin.pay.result.action");
        // Paired with the unregister in onDestroyPresenter. WeChat results reach the presenter
        // only while this registration lasts.
        mView.getContext().registerReceiver(wxPayReceiver, filter);
    }

    /**
     * Asks the model for the merchant's channel codes on an IO thread and delivers them on the
     * main thread. An empty merNo only logs, so no loading dialog appears and the channel list
     * stays empty.
     */
    private void getListPayChannel(String merNo) {
        if (TextUtils.isEmpty(merNo)) {
            ToonLog.log_e(TAG, "merNo is  null");
        } else {
            mView.showLoadingDialog(false);
            Subscription subscription;
            WalletPayChannelInputForm inputForm = new WalletPayChannelInputForm();
            inputForm.setMerNo(merNo);
            subscription = WalletModle.getInstance().getListPayChannel(inputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<String>, Boolean>() {
                        @Override
                        public Boolean call(List<String> strings) {
                            // Drops results that arrive after onDestroyPresenter has cleared
                            // mView.
                            return mView != null ? true : false;
                        }
                    })
                    .subscribe(new Observer<List<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                        }

                        @Override
                        public void onNext(List<String> strings) {
                            mView.dismissLoadingDialog();
                            // A null or empty list leaves the view's channel list as it was.
                            if (null != strings && !strings.isEmpty()) {
                                mView.setChannelList(strings);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }


    @Override
    public void onBackClicked() {
        // State "3" is the same code the handler broadcasts for a cancelled payment, so backing
        // out is reported as a cancel.
        sendPayResultBroadCast("3");
        ((Activity) mView.getContext()).finish();
    }

    /**
     * Broadcasts the outcome as JSON under "buyResult". The states used in this class are "1" for
     * success, "0" for failure and "3" for cancel. Channel code and outer order number are
     * included only when an order was parsed.
     */
    private void sendPayResultBroadCast(String result) {
        TNTCashPayResultBean resultBean = new TNTCashPayResultBean();
        Intent intent = new Intent();
        intent.setAction("com.syvero.toon.pay.cash.result");
        resultBean.setState(result);
        if (null != inputData) {
            resultBean.setChannelCode(inputData.getChannelCode());
            resultBean.setOutOrderNo(inputData.getOutOrderNo());
        }
        intent.putExtra("buyResult", TNTGsonUtils.gsonString(resultBean));
        mView.getContext().sendBroadcast(intent);
    }


    @Override
    public void confirmPay(String payType) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_pay_type));
        } else if (TextUtils.equals("wechatpay", payType) && !isWXAppInstalledAndSupported()) {
            ToastUtil.showTextViewPrompt("未安装微信");
        } else {
            // The channel code is written into the order before signing, so the sign computed in
            // setPayKey covers it.
            inputData.setChannelCode(payType);
            setPayKey();
        }
    }

    /**
     * Fetches the server's signing key. The order's fields are flattened into a sign string, the
     * key is appended, and the MD5 of the result becomes the order's sign with signType "1". Only
     * after that does createPayOrder run, so a null response or one without a sign ends the chain
     * with no message to the user.
     */
    private void setPayKey() {
        Subscription subscription;
        subscription = WalletModle.getInstance().getPayKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletGetPayKeyOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                    }

                    @Override
                    public void onNext(WalletGetPayKeyOutputForm outputForm) {
                        if (null != outputForm && !TextUtils.isEmpty(outputForm.getSign())) {

                            try {
                                // The map is built from the order as it stands at this point, so
                                // fields set afterwards are not covered by this sign.
                                Map<String, Object> stringObjectMap = WalletUtils.getIntance().javaBean2Map(inputData);
                                String signString = WalletUtils.getIntance().getSignString(stringObjectMap);
                                ToonLog.log_d(TAG, "signString:" + signString);
                                String sign = WalletUtils.getIntance().getMD5Sign((signString + outputForm.getSign()));
                                ToonLog.log_d(TAG, "sign:" + sign);
                                inputData.setSign(sign);
                                inputData.setSignType("1");
                                createPayOrder();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Submits the signed order with a loading dialog shown. The voucher in the response is passed,
     * together with the chosen channel code, to doPay.
     */
    private void createPayOrder() {
        mView.showLoadingDialog(false);
        Subscription subscription;
        subscription = WalletModle.getInstance().createPayOrder(inputData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<WalletCreatePayOrderOutputForm, Boolean>() {
                    @Override
                    public Boolean call(WalletCreatePayOrderOutputForm output) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<WalletCreatePayOrderOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                    }

                    @Override
                    public void onNext(WalletCreatePayOrderOutputForm outputForm) {
                        mView.dismissLoadingDialog();
                        doPay(inputData.getChannelCode(), outputForm.getPayVoucher());
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Routes the voucher by channel code. For alipay the outer order number is read from the
     * voucher's out_trade_no pair, and for chinapay the whole voucher is stored as that number.
     * "yuepay" does nothing here, and an unknown code shows a prompt and re-enables the pay
     * button.
     */
    private void doPay(String payCode, String mPayVoucher) {
        switch (payCode) {
            case "yuepay"://余额支付
                break;
            case "alipay"://支付宝
                inputData.setOutOrderNo(getOrderNo(mPayVoucher));
                zhiFuBaoPay(mPayVoucher);
                break;
            case "wechatpay"://微信
                weiXinPay(mPayVoucher);
                break;
            case "chinapay"://银联
                yinLianPay(mPayVoucher);
                inputData.setOutOrderNo(mPayVoucher);
                break;
            default:
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_right_pay_type));
                mView.setPayButtonStatus(true);
                break;
        }
    }

    /*检查微信是否支持*/
    @Override
    public boolean isWXAppInstalledAndSupported() {

        // Registration happens before every check. weiXinPay registers again with the appid taken
        // from the voucher.
        msgApi.registerApp("WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * The voucher is JSON. Without a retcode key, its fields fill a PayReq that is sent to WeChat,
     * and the result comes back through wxPayReceiver. A retcode marks an error response and is
     * only logged, as is malformed JSON, so no result message is posted in either case.
     */
    private void weiXinPay(String playVoucher) {
        try {
            JSONObject json = new JSONObject(playVoucher);
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional

                msgApi.registerApp(req.appId);
                msgApi.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误" + json.optString("retmsg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until the user finishes in Alipay, so it runs on ThreadPool and posts its
     * outcome to the handler.
     */
    private void zhiFuBaoPay(final String payInfo) {
        ToonLog.log_e(TAG, payInfo);
        // An empty voucher is reported as a failure at once, which leads straight to the failure
        // result screen.
        if (TextUtils.isEmpty(payInfo)) {
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            handler.sendMessage(message);
        } else {
            Runnable mPayResultRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask payTask = new PayTask((Activity) mView.getContext());
                    String rstStr = payTask.pay(payInfo, true);
                    ZhiFuBaoPayResult payResult = new ZhiFuBaoPayResult(rstStr);
                    Message message = Message.obtain();
                    String resultStatus = payResult.getResultStatus();
                    // 9000 maps to success and 6001 to cancel. Every other status, including null,
                    // is treated as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        message.what = PAY_RESULT_SUCCESS;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //支付取消
                        message.what = PAY_RESULT_CANCEL;
                    } else {
                        message.what = PAY_RESULT_FAIL;
                    }
                    handler.sendMessage(message);
                }
            };
            ThreadPool.execute(mPayResultRunnable);
        }
    }

    /**
     * UnionPay opens its own screen, and its outcome comes back through onActivityResult.
     */
    private void yinLianPay(String playVoucher) {
        if (TextUtils.isEmpty(playVoucher)) {
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            handler.sendMessage(message);
        } else {
            String serverMode = "00";
            // serverMode is passed as given to UPPayAssistEx.startPay.
            UPPayAssistEx.startPay(mView.getContext(), null, null, playVoucher, serverMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String payResult = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(payResult)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_SUCCESS;
                handler.sendMessage(message);
            } else if ("fail".equalsIgnoreCase(payResult)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_FAIL;
                handler.sendMessage(message);
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_CANCEL;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Scans the "&"-separated pairs for one starting with out_trade_no and returns the text
     * between its first two double quotes. Example: a=1&out_trade_no="123"&b=2 yields the pair
     * out_trade_no="123", which splits on quotes into out_trade_no= and 123, so 123 is returned.
     * Returns an empty string when there is no quoted out_trade_no pair.
     */
    private String getOrderNo(String orderInfo) {
        if (!TextUtils.isEmpty(orderInfo)) {
            String[] result = orderInfo.split("&");
            int length = result.length;
            if (length > 0) {
                for (String tmp : result) {
                    if (!TextUtils.isEmpty(tmp)) {
                        if (tmp.startsWith("out_trade_no")) {
                            String[] orderIdStr = tmp.split("\"");
                            if (orderIdStr.length > 1) {
                                return orderIdStr[1];
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void onDestroyPresenter() {

        // Queued messages are removed first, so no pending result or channel query reaches the
        // view after teardown.
        handler.removeCallbacksAndMessages(null);
        // The receiver is unregistered only while mView still exists, because its context comes
        // from the view. mView is then cleared, which the handler and the subscription filters
        // check.
        if (null != wxPayReceiver) {
            if (null != mView) {
                mView.getContext().unregisterReceiver(wxPayReceiver);
            }
            mView = null;
        }

        // Unsubscribing cancels the model requests that are still pending.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Logs the failure and shows the empty view. It is used whenever the order extra is missing or
     * cannot be parsed.
     */
    private void initNoDataView() {
        ToonLog.log_e(TAG, "pay input data null or parse error");
        mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 707, 340);
    }

    /**
     * The single place where outcomes turn into UI. Success and failure both broadcast, open the
     * result screen through IPayProvider when one is registered, and finish the activity. Cancel
     * only broadcasts and leaves the desk open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onDestroyPresenter are dropped.
            if (null == mView) {
                return;
            }
            IPayProvider payProvider;
            switch (msg.what) {
                case PAY_RESULT_SUCCESS:
                    sendPayResultBroadCast("1");
                    payProvider = PublicProviderUtils.getProvider(IPayProvider.class);
                    if (null != payProvider) {
                        payProvider.openWalletCashPayResultActivityNew(
                                (Activity) mView.getContext(), "1", inputData, mView.getTitleContent());
                    }
                    ((Activity) mView.getContext()).finish();
                    break;
                case PAY_RESULT_FAIL:
                    sendPayResultBroadCast("0");
                    payProvider = PublicProviderUtils.getProvider(IPayProvider.class);
                    if (null != payProvider) {
                        payProvider.openWalletCashPayResultActivityNew(
                                (Activity) mView.getContext(), "0", inputData, mView.getTitleContent());
                    }
                    ((Activity) mView.getContext()).finish();
                    break;
                case PAY_RESULT_CANCEL:
                    sendPayResultBroadCast("3");
                    break;
                case GET_PAY_CHANNEL:
                    // This message is posted only after inputData was parsed, so the order is
                    // present here.
                    getListPayChannel(inputData.getMerNo());
                    break;
            }
        }
    };

    /**
     * Receives the WeChat result broadcast. A wx_pay_result of "0" means success, "-1" failure and
     * "-2" cancel, and a missing or empty code counts as a failure.
     */
    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();

            if ("com.weixin.pay.result.action".equals(action)) {
                String wxPayCode = intent.getStringExtra("wx_pay_result");
                Message message = Message.obtain();

                if (TextUtils.isEmpty(wxPayCode)) {
                    message.what = PAY_RESULT_FAIL;
                } else {
                    // Any other non-empty code leaves what at the 0 set by Message.obtain, which
                    // matches none of the handler's cases, so nothing happens.
                    switch (wxPayCode) {
                        case "0":
                            message.what = PAY_RESULT_SUCCESS;
                            break;
                        case "-1":
                            message.what = PAY_RESULT_FAIL;
                            break;
                        case "-2":
                            message.what = PAY_RESULT_CANCEL;
                            break;
                    }
                }
                handler.sendMessage(message);
            }
        }
    };

}
