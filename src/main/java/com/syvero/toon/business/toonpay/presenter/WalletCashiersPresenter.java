/*
 * Runs a cashier screen: it parses the order JSON handed in as buyParams, loads the merchant's pay
 * channels, lets the user pick one and then starts payment. When the server's accountFlag is "1",
 * payment goes through the ToonPay SDK. Otherwise the order is signed, created on the server, and
 * its voucher is handed to the WeChat, Alipay or UnionPay client SDK. Results from the Alipay
 * worker thread, the WeChat broadcast, UnionPay's activity result and failed server calls all
 * become message codes for one Handler, which broadcasts the outcome and opens the result page
 * under request code 10007. The order (inputData) and the selected channel fields are shared state
 * that each step updates in turn, and onDestroyPresenter must undo the receiver registration and
 * pending subscriptions made here.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayChannelsInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayChannelsOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodOutput;
import com.syvero.toon.business.toonpay.bean.TNPWalletCashiersOutput;
import com.syvero.toon.business.toonpay.contract.WalletCashiersContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.model.WalletModle;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpaysdk.controller.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm;
import com.syvero.toon.business.toonpay.model.bean.ZhiFuBaoPayResult;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.DateUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.pay.bean.TNTCashPayResultBean;
import com.syvero.toon.pay.util.TNTGsonUtils;
import com.syvero.toonpaysdk.api.PayCallback;
import com.syvero.toonpaysdk.api.PayParams;
import com.syvero.toonpaysdk.api.PayReqParams;
import com.syvero.toonpaysdk.api.PayResult;
import com.syvero.toonpaysdk.api.ToonPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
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

public class WalletCashiersPresenter implements WalletCashiersContract.Presenter {
    private final String TAG = getClass().getSimpleName();

    private WalletCashiersContract.View mView;
    /**
     * Message codes for handler. The three result codes become the broadcast states "1" (success),
     * "0" (fail) and "3" (cancel).
     */
    private static final int PAY_RESULT_SUCCESS = 1;
    private static final int PAY_RESULT_FAIL = 2;
    private static final int PAY_RESULT_CANCEL = 3;
    /**
     * Posted only from initData, so channel loading and the header display run on the handler's
     * looper after the constructor has returned.
     */
    private static final int GET_PAY_CHANNEL = 4;

    /**
     * Amount in display units from countShowAmount. It is compared with the wallet balance in
     * dealData and shown as the price. It stays 0 if parsing fails, and in that case no channels
     * are loaded.
     */
    private double payMoney = 0;
    private IWXAPI msgApi;
    /**
     * Order parsed from buyParams, or null when that string is empty or unparseable. Later steps
     * change it in place: txTime is reformatted, and channelCode, password, sign and signType are
     * filled in before the order is created.
     */
    private WalletCreatePayOrderInputForm inputData;
    /**
     * payType, accountStatus and password are always set together from one channel entry, by
     * dealData or onItemClick, and are read by confirmPay.
     */
    private String payType;//支付通道code
    private String accountStatus;//01：锁定
    private String password;//0:未设置支付密码  1：已设置支付密码
    /**
     * The list shown to the user. dealData rebuilds it, and its indexes match the positions passed
     * to onItemClick.
     */
    private List<TNPGetListPayMethodOutput> methodOutputs;
    /**
     * Holds every request subscription so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;

    public WalletCashiersPresenter(WalletCashiersContract.View view, String buyParams) {
        mView = view;
        mSubscription = new CompositeSubscription();
        // mView is assigned before initData because initData calls mView.getContext() and may show
        // the no-data view.
        ToonLog.log_d(TAG, "buyParams:" + buyParams);
        initData(buyParams);
    }

    /**
     * Turns buyParams into inputData, reformats txTime, converts txAmount into payMoney and queues
     * GET_PAY_CHANNEL. Empty input, a null parse result or a Gson failure shows the no-data view
     * instead. The WeChat API and the result receiver are set up in every case.
     */
    public void initData(String buyParams) {
        try {
            if (!TextUtils.isEmpty(buyParams)) {
                Gson gson = new Gson();
                inputData = gson.fromJson(buyParams, WalletCreatePayOrderInputForm.class);
                if (inputData != null) {
                    try {
                        // txTime must be a numeric string. If it is not, parseLong throws and the
                        // inner catch only logs, so neither channels nor the no-data view appear.
                        long time = Long.parseLong(inputData.getTxTime());
                        inputData.setTxTime(DateUtils.convertToTime(time, "yyyy-MM-dd HH:mm:ss"));
                        String amount = WalletUtils.getIntance().countShowAmount(inputData.getTxAmount());
                        payMoney = Double.parseDouble(amount);
                        handler.sendEmptyMessage(GET_PAY_CHANNEL);
                    } catch (Exception e) {
                        ToonLog.log_e(TAG, "time parse long error");
                    }
                } else {
                    initNoDataView();
                }
            } else {
                initNoDataView();
            }
        } catch (Exception e) {
            // Catches parse errors from Gson for malformed buyParams.
            initNoDataView();
        }

        // 注册到微信
        msgApi = WXAPIFactory.createWXAPI(mView.getContext(), null);
        registerWXReceiver();
    }

    /**
     * 注册广播接收者
     */
    private void registerWXReceiver() {
        // Listens for the action that carries the WeChat result code to wxPayReceiver. This
        // registration must be undone in onDestroyPresenter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weixin.pay.result.action");
        mView.getContext().registerReceiver(wxPayReceiver, intentFilter);
    }

    /**
     * Set when confirmPay sends the user off to set a payment password. onRestart consumes it once
     * to reload the channels so the new password flag is picked up.
     */
    private boolean isPassword = false;//true:检测是否设置支付密码返回,

    @Override
    public void onItemClick(int position) {
        // A null list (channels not yet loaded) or a position at or past the end is ignored.
        if (methodOutputs == null || methodOutputs.size() <= position) {
            return;
        }
        TNPGetListPayMethodOutput methodOutput = methodOutputs.get(position);
        if (methodOutput == null) {
            return;
        }
        // dealData marks the wallet entry unsupported when the balance is below payMoney, so
        // tapping it keeps the current selection.
        if (TextUtils.equals("syspay", methodOutput.getChannelCode())
                && !methodOutput.isSupport()) {//不支持钱包支付
            return;
        }
        // Single selection: every check is cleared, then only the tapped entry is checked and its
        // values are copied into the fields confirmPay reads.
        for (int i = 0; i < methodOutputs.size(); i++) {
            methodOutputs.get(i).setCheck(false);
        }
        methodOutput.setCheck(true);
        payType = methodOutput.getChannelCode();
        accountStatus = methodOutput.getAccountStatus();
        password = methodOutput.getPassword();
        mView.updataListView(methodOutputs);
    }

    @Override
    public void onRestart() {
        if (isPassword) {//第一次支付检测是否设置密码返回
            isPassword = false;
            // Reloading runs dealData again, which selects the first supported channel once more.
            getListPayChannelsNew(inputData.getMerNo());
        }
    }

    //***********************支付数据************************
    private void getListPayChannel(String merNo) {
        if (TextUtils.isEmpty(merNo)) {
            ToonLog.log_e(TAG, "merNo is  null");
            return;
        }
        mView.showLoadingDialog(false);
        TNPGetListPayMethodInput inputForm = new TNPGetListPayMethodInput();
        inputForm.setMerNo(merNo);
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListPayMethod(inputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListPayMethodOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter, so every callback checks it
                        // before touching the view.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListPayMethodOutput> outputs) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // An empty or null list only dismisses the dialog. The list and the
                            // pay button are left as they were.
                            if (outputs != null && !outputs.isEmpty()) {
                                dealData(outputs);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Routes confirmPay: "1" uses the ToonPay SDK, and any other value, including the default "0",
     * uses the sign-and-create-order path. It only changes when a non-empty channel list arrives.
     */
    private String accountFlag="0";//1:纯通道 其他:思源账户
    /**
     * This loader is used at startup and after the password screen. It reads the channel list and
     * accountFlag from one response.
     */
    private void getListPayChannelsNew(String merNo) {
        if (TextUtils.isEmpty(merNo)) {
            ToonLog.log_e(TAG, "merNo is  null");
            return;
        }
        mView.showLoadingDialog(false);
        TNPGetListPayChannelsInput inputForm = new TNPGetListPayChannelsInput();
        inputForm.setMerNo(merNo);
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListPayChannels(inputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListPayChannelsOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                        }
                    }

                    @Override
                    public void onNext(TNPGetListPayChannelsOutput outputs) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (outputs != null && outputs.getChannelList() != null && !outputs.getChannelList().isEmpty()) {
                                dealData(outputs.getChannelList());
                                accountFlag = outputs.getAccountFlag();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Keeps the entries that have a channel code and marks each one supported, except that the
     * wallet entry is disabled when its balance is too low. Example: with payMoney 12.5 and a
     * displayed balance of 10.00, 10.0 < 12.5, so the wallet is greyed out. A null balance counts
     * as 0. The first supported entry is then checked and copied into the selection fields.
     */
    private void dealData(List<TNPGetListPayMethodOutput> outputs) {
        methodOutputs = new ArrayList<>();
        for (TNPGetListPayMethodOutput output : outputs) {
            if (output == null || output.getChannelCode() == null) {
                continue;
            }
            output.setSupport(true);
            switch (output.getChannelCode()) {
                case "syspay"://钱包支付额
                    double avaBalance = 0;
                    if (output.getAvaBalance() != null) {
                        String balance = WalletUtils.getIntance().countShowAmount(output.getAvaBalance());
                        avaBalance = Double.parseDouble(balance);
                    }
                    // A balance exactly equal to payMoney still counts as supported.
                    if (avaBalance < payMoney) {
                        output.setSupport(false);
                    }
                    break;
                case "wechatpay"://微信支付
                    break;
                case "chinapay"://银联支付
                    break;
                case "alipay"://支付宝支付
                    break;
            }
            methodOutputs.add(output);
        }

        // If no entry is supported, nothing is checked and the selection fields keep their earlier
        // values. The pay button is enabled either way.
        for (TNPGetListPayMethodOutput output : methodOutputs) {
            if (!output.isSupport()) {
                continue;
            }
            output.setCheck(true);
            payType = output.getChannelCode();
            accountStatus = output.getAccountStatus();
            password = output.getPassword();
            break;
        }
        mView.updataListView(methodOutputs);
        mView.setPayButtonStatus(true);
    }

    //********************************支付openWallet*******************************************
    @Override
    public void openWalletCallBackPasswordOneActivity() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onBackClicked() {
        // Result "3" matches the cancel state used in broadcasts. This reads inputData, so it
        // relies on the order having been parsed.
        TNPWalletCashiersOutput cashiersOutput = new TNPWalletCashiersOutput();
        cashiersOutput.setResult("3");
        cashiersOutput.setOutOrderNo(inputData.getOutOrderNo());
        Intent intent = new Intent();
        intent.putExtra("buyResult", cashiersOutput);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    /**
     * resultStatus is "1", "0" or "3" as chosen by handler. The bean goes out as JSON under
     * "buyResult", and its channel code is the one confirmPay wrote into inputData.
     */
    private void sendPayResultBroadCast(String resultStatus) {
        TNTCashPayResultBean resultBean = new TNTCashPayResultBean();
        Intent intent = new Intent();
        intent.setAction("com.syvero.toon.pay.cash.result");
        resultBean.setState(resultStatus);
        if (inputData != null) {
            resultBean.setChannelCode(inputData.getChannelCode());
            resultBean.setOutOrderNo(inputData.getOutOrderNo());
        }
        intent.putExtra("buyResult", TNTGsonUtils.gsonString(resultBean));
        mView.getContext().sendBroadcast(intent);
    }

    //*********************************************支付******************************************
    @Override
    public void confirmPay() {
        // Checks run in order: no channel chosen, account locked ("01"), then WeChat chosen but
        // the app is missing or unsupported. Each check shows its own prompt and stops the
        // payment.
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_pay_type));
        } else if (TextUtils.equals("01", accountStatus)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_account_lock));
        } else if (TextUtils.equals("wechatpay", payType) && !isWXAppInstalledAndSupported()) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_not_install_wx));
        } else {
            // The button is disabled to block repeated submits. It is re-enabled on cancel, on an
            // unknown channel, or when the ToonPay SDK reports CANCEL.
            mView.setPayButtonStatus(false);
            // Written before signing, so the channel code is part of the signed fields and is what
            // doPay later dispatches on.
            inputData.setChannelCode(payType);
            if (!TextUtils.isEmpty(accountFlag) && "1".equalsIgnoreCase(accountFlag)){//纯通道支付
                ToonLog.log_d(TAG,"正在进行纯通道支付");
                PayParams payParams = new PayParams();
                payParams.merNo = inputData.getMerNo();
                payParams.body = inputData.getBody();
                payParams.extrInfo = inputData.getExtrInfo();
                payParams.mobile = inputData.getMobile();
                payParams.outOrderNo = inputData.getOutOrderNo();
                payParams.parentMerNo = inputData.getParentMerNo();
                payParams.subject = inputData.getSubject();
                payParams.tradeType = inputData.getTradeType();
                payParams.txAmount = inputData.getTxAmount();
                payParams.txTime = inputData.getTxTime();
                // Only the WeChat codes and "alipay" map to a channel type; every other code gives
                // null.
                payParams.channelType = getChannelType(payType);
                payParams.notifyUrl = inputData.getNotifyUrl();

                PayCallback callback = new PayCallback() {
                    @Override
                    public void onFinish(PayResult payResult) {
                        ToonLog.log_d(TAG,"pay_result:"+payResult.getResult());
                        ToonLog.log_d(TAG,"pay_err_msg:"+payResult.getErrMsg());
                        ToonLog.log_d(TAG,"pay_err_code:"+payResult.getErrCode());
                        ToonLog.log_d(TAG,"pay_detail_info:"+payResult.getDetailInfo());
                        // SUCCESS opens the result page with "1" and finishes this screen. CANCEL
                        // only re-enables the button. FAIL and any other value open the result
                        // page with "0". This route does not send the result broadcast.
                        switch (payResult.getResult()){
                            case "SUCCESS":
                                OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(), inputData, "1", 10007);
                                ((Activity) mView.getContext()).finish();
                                break;
                            case "FAIL":
                                OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(), inputData, "0", 10007);
                                ((Activity) mView.getContext()).finish();
                                break;
                            case "CANCEL":
                                if (mView != null) {
                                    mView.setPayButtonStatus(true);
                                }
                                break;
                            default:
                                OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(), inputData, "0", 10007);
                                ((Activity) mView.getContext()).finish();
                                break;
                        }
                    }
                };
                ToonPay.getInstance((Activity) mView.getContext()).createPayment(payParams, callback);
            }else {
                ToonLog.log_d(TAG,"正在进行思源账户通道支付");
                // Wallet payments need the payment password. Flag "1" means one is set, so the
                // entry popup is shown. Otherwise the set-password screen opens and isPassword
                // makes onRestart reload the channels afterwards.
                if (TextUtils.equals("syspay", payType)) {//钱包支付
                    if (TextUtils.equals("1", password)) {//弹出密码框
                        mView.showPopWindow();
                    } else {
                        //打开密码开通页
                        isPassword = true;
                        OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                    }
                } else { // 微信、 银联 、 支付宝
                    // Third-party channels take no password. An empty pwd leaves inputData's
                    // password unchanged.
                    setPayKey("");
                }
            }
        }
    }

    /**
     * 解绑微信广播
     */
    private void unregisterWXReceiver() {
        // unregisterReceiver throws if the receiver is not registered, so the exception is caught
        // and printed.
        try {
            mView.getContext().unregisterReceiver(wxPayReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes a non-empty password into the order, then fetches a pay key from the server and uses
     * its sign as a token to sign the order before creating it. The loading dialog shown here is
     * dismissed when createPayOrder completes or fails. A failed key request goes to the fail
     * path.
     */
    @Override
    public void setPayKey(String pwd) {
        if (!TextUtils.isEmpty(pwd)) {
            String baseKeyData = WalletUtils.getIntance().getBaseKeyData(pwd);
            inputData.setPassword(baseKeyData);
        }
        mView.showLoadingDialog(false);
        Subscription subscription = WalletModle.getInstance().getPayKey().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletGetPayKeyOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            Message message = new Message();
                            message.what = PAY_RESULT_FAIL;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onNext(WalletGetPayKeyOutputForm outputForm) {
                        // A missing or empty key returns without creating the order or dismissing
                        // the dialog.
                        if (outputForm == null || TextUtils.isEmpty(outputForm.getSign())) {
                            return;
                        }
                        try {
                            Map<String, Object> stringObjectMap = WalletUtils.getIntance().javaBean2Map(inputData);
                            String signString = WalletUtils.getIntance().getSignString(stringObjectMap);
                            // The order's fields are turned into a sign string, then the user id
                            // and token are appended before hashing. Example: "a=1&b=2" becomes
                            // "a=1&b=2&key=<userId>&token=<sign>", and its MD5 becomes the sign.
                            String sign = WalletUtils.getIntance().getMD5Sign(new StringBuffer().append(signString).append("&key=" + SharedPreferencesUtil.getInstance().getUserId()).append("&token=" + outputForm.getSign()).toString());
                            inputData.setSign(sign);
                            // signType is set after hashing, so on a first attempt it is not part
                            // of the signed string.
                            inputData.setSignType("1");
                            createPayOrder();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Creates the order from the signed inputData. The filter runs after observeOn, on the main
     * thread, and drops the result if the view is gone by then. A wallet order needs no client SDK
     * step, so a created order counts as success. Any other channel passes its payVoucher to
     * doPay.
     */
    private void createPayOrder() {
        Subscription subscription = WalletModle.getInstance().createPayOrder(inputData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).filter(new Func1<WalletCreatePayOrderOutputForm, Boolean>() {
                    @Override
                    public Boolean call(WalletCreatePayOrderOutputForm s) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<WalletCreatePayOrderOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            Message message = new Message();
                            message.what = PAY_RESULT_FAIL;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onNext(WalletCreatePayOrderOutputForm outputForm) {
                        if (TextUtils.equals("syspay", payType)) {//钱包
                            Message message = new Message();
                            message.what = PAY_RESULT_SUCCESS;
                            handler.sendMessage(message);
                        } else {
                            doPay(inputData.getChannelCode(), outputForm.getPayVoucher());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * This payType parameter hides the field. Callers pass inputData's channel code, which
     * confirmPay set from the field. An unknown code shows a prompt and re-enables the button.
     */
    private void doPay(String payType, String payVoucher) {
        switch (payType) {
            case "wechatpay"://微信支付
                weiXinPay(payVoucher);
                break;
            case "alipay"://支付宝支付
                zhiFuBaoPay(payVoucher);
                break;
            case "chinapay"://银联支付
                yinLianPay(payVoucher);
                break;
            default:
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_right_pay_type));
                mView.setPayButtonStatus(true);
                break;
        }
    }

    /**
     * Maps a channel code to the ToonPay SDK channel type. Both "wechatpay" and "swiftwechatpay"
     * give WX_APP, "alipay" gives ALI_APP, and empty or other codes give null.
     */
    private PayReqParams.ChannelTypes getChannelType(String paytype) {
        ToonLog.log_d(TAG,"paytype:"+paytype);
        if (TextUtils.isEmpty(paytype)){
            return null;
        }else {
            switch (paytype){
                case "wechatpay"://微信支付
                case "swiftwechatpay"://快捷微信支付
                    return PayReqParams.ChannelTypes.WX_APP;
                case "alipay"://支付宝支付
                    return PayReqParams.ChannelTypes.ALI_APP;
                default:
                    return null;
            }
        }
    }

    //***************************微信支付***********************************
    public boolean isWXAppInstalledAndSupported() {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * The voucher is the JSON of a WeChat app payment. A "retcode" key marks an error payload,
     * which is only logged. The app is registered with the voucher's own appid before sending, and
     * the outcome comes back through wxPayReceiver.
     */
    private void weiXinPay(String payVoucher) {
        JSONObject json;
        try {
            json = new JSONObject(payVoucher);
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

    //***************************支付宝支付***********************************
    private void zhiFuBaoPay(final String payInfo) {
        ToonLog.log_e(TAG, payInfo);
        // An empty voucher is reported as failure right away, without calling the SDK.
        if (TextUtils.isEmpty(payInfo)) {//如果返回值无效，则回调失败
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            handler.sendMessage(message);
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask((Activity) mView.getContext());
                    String result = alipay.pay(payInfo, true);//是否只用支付宝支付  参数 showLoading? true 显示加载页面  false 不显示加载页面
                    ZhiFuBaoPayResult payResult = new ZhiFuBaoPayResult(result);
                    Message message = Message.obtain();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        message.what = PAY_RESULT_SUCCESS;
                    } else if (TextUtils.equals(resultStatus, "6001")) {//用户取消支付
                        message.what = PAY_RESULT_CANCEL;
                    } else {//支付失败
                        message.what = PAY_RESULT_FAIL;
                    }
                    handler.sendMessage(message);
                }
            };
            ThreadPool.execute(payRunnable);
        }
    }

    //**************************银联支付***********************************
    private void yinLianPay(String tn) {
        if (TextUtils.isEmpty(tn)) {//如果返回值无效，则回调失败
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            handler.sendMessage(message);
        } else {
            String serverMode = "00";//01 测试 00 正式
            UPPayAssistEx.startPay(mView.getContext(), null, null, tn, serverMode);
        }
    }

    //***************************接收支付结果***************************
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {//支付通知
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, data);
                ((Activity) mView.getContext()).finish();
            } else {//银联支付结果查询
                Bundle bundle = data.getExtras();
                String str = bundle.getString("pay_result");
                if ("success".equalsIgnoreCase(str)) {//支付成功
                    Message message = Message.obtain();
                    message.what = PAY_RESULT_SUCCESS;
                    handler.sendMessage(message);
                } else if ("fail".equalsIgnoreCase(str)) {//支付失败
                    Message message = Message.obtain();
                    message.what = PAY_RESULT_FAIL;
                    handler.sendMessage(message);
                } else if ("cancel".equalsIgnoreCase(str)) {//用户取消支付
                    Message message = Message.obtain();
                    message.what = PAY_RESULT_CANCEL;
                    handler.sendMessage(message);
                }
            }
        }
    }


    /**
     * The no-argument constructor binds to the looper of the thread that creates the presenter.
     * Every result path ends here, and messages arriving after onDestroyPresenter are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) {
                return;
            }
            switch (msg.what) {
                case GET_PAY_CHANNEL:
                    getListPayChannelsNew(inputData.getMerNo());
                    mView.showPayName(inputData.getBody());
                    // Shows the Double's string form, so a payMoney of 10.0 is shown as "10.0".
                    mView.showPayMoney(payMoney + "");
                    break;
                case PAY_RESULT_SUCCESS:
                    //订单创建成功
                    sendPayResultBroadCast("1");
                    //跳转到支付结果页
                    OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(), inputData, "1", 10007);
                    break;
                case PAY_RESULT_FAIL:
                    //订单创建失败
                    sendPayResultBroadCast("0");
                    OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(), inputData, "0", 10007);
                    break;
                case PAY_RESULT_CANCEL:
                    //用户取消支付
                    sendPayResultBroadCast("3");
                    mView.setPayButtonStatus(true);
                    break;
            }
        }
    };

    /**
     * Maps the "wx_pay_result" code: "0" means success, "-1" fail and "-2" cancel, and a missing
     * code counts as fail. Any other non-empty code leaves what at 0, which matches no case in
     * handler, so nothing happens.
     */
    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.weixin.pay.result.action".equals(intent.getAction())) {
                String wxPayCode = intent.getStringExtra("wx_pay_result");
                Message message = Message.obtain();
                if (TextUtils.isEmpty(wxPayCode)) {
                    message.what = PAY_RESULT_FAIL;
                } else {
                    switch (wxPayCode) {
                        case "0"://支付成功
                            message.what = PAY_RESULT_SUCCESS;
                            break;
                        case "-1"://支付失败
                            message.what = PAY_RESULT_FAIL;
                            break;
                        case "-2"://支付取消
                            message.what = PAY_RESULT_CANCEL;
                            break;
                    }
                }
                handler.sendMessage(message);
            }
        }
    };


    /**
     * 获取支付结果订单号
     */
    private String getOrderNo(String payInfo) {
        String orderNo = "";
        if (!TextUtils.isEmpty(payInfo)) {
            String[] strings = payInfo.split("&");
            int length = strings.length;
            if (length > 0) {
                for (String string : strings) {
                    if (!TextUtils.isEmpty(string) && string.startsWith("out_trade_no")) {
                        String[] split = string.split("\"");
                        if (split.length > 1) {
                            orderNo = split[1];
                            break;
                        }
                    }
                }
            }
        }
        return orderNo;
    }

    @Override
    public void onDestroyPresenter() {
        if (wxPayReceiver != null && mView != null) {
            unregisterWXReceiver();
        }
        mView = null;
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 无数据
     */
    private void initNoDataView() {
        ToonLog.log_e(TAG, "pay input data null or parse error");
        mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 707, 340);
    }
}
