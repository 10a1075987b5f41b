/*
 * Drives the wallet home screen: balance, bound-card count, navigation to the wallet sub-screens,
 * and launching LianLian payments. On construction it subscribes to RxBus refresh intents and then
 * requests account info and the bound card list. Account info is kept in infoOutput, which feeds
 * the balance and card-count views and is passed to the pay and withdraw screens; its password and
 * certification flags are cached in SharedPreferencesUtil. A refresh intent carrying a txFlowNo
 * first queries that order's status and then reloads account info. Both payment methods build a
 * LianLianPayOrder, serialize it with Gson and hand it to LianLianSecurePayer together with
 * mHandler, whose handleMessage receives the payment reply.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.toon.business.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toon.business.toonpay.bean.LianLianPayOrder;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPOrderStatusInput;
import com.syvero.toon.business.toonpay.contract.WalletHomeNewContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.utils.BaseHelper;
import com.syvero.toon.business.toonpay.utils.LianLianSecurePayer;
import com.syvero.toon.business.toonpay.utils.Md5Algorithm;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletHomeNewPresenter implements WalletHomeNewContract.Presenter {

    private static final String TAG = WalletHomeNewPresenter.class.getSimpleName();
    /**
     * Holds the latest account reply and is null until the first getAccountInfo onNext. Until then
     * the pay and withdraw screens are opened with null, and openWalletIdentityVerifiedActivity
     * does nothing.
     */
    private TNPGetAccountInfoOutput infoOutput;
    /**
     * Field initializers run before the constructor body, and the no-argument Handler constructor
     * binds to the current thread's Looper, so this presenter must be created on a thread that has
     * one, such as the main thread.
     */
    private Handler mHandler = createHandler();
    private WalletHomeNewContract.View mView;
    private CompositeSubscription mSubscription;

    /**
     * The order matters: mView and mSubscription must be set before registerReceiver and the two
     * requests, because getAccountInfo calls mView.showLoadingDialog and every request adds itself
     * to mSubscription.
     */
    public WalletHomeNewPresenter(WalletHomeNewContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        registerReceiver();
        getAccountInfo();
        getListBindBankCard();
    }

    private void registerReceiver() {
        // Listens on the app-wide RxBus for Intent events; only non-null intents with the action
        // broadcast_wallet_bank_list_refresh pass the filter.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }

                        if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh"))
                            return true;

                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // With a non-empty txFlowNo the order status is queried first and account
                        // info is reloaded afterwards; otherwise account info is reloaded at once.
                        String txFlowNo = intent.getStringExtra("txFlowNo");
                        if (!TextUtils.isEmpty(txFlowNo)) {
                            queryOrderStatus(txFlowNo);
                        } else {
                            getAccountInfo();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * The status string is ignored; success and failure both lead to getAccountInfo, so the
     * balance is refreshed either way.
     */
    private void queryOrderStatus(String txFlowNo) {
        TNPOrderStatusInput input = new TNPOrderStatusInput();
        input.setTxFlowNo(txFlowNo);
        Subscription subscription = WalletModel.getInstance()
                .queryOrderStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getAccountInfo();
                    }

                    @Override
                    public void onNext(String s) {
                        getAccountInfo();
                    }
                });
        mSubscription.add(subscription);
    }

    private void getAccountInfo() {
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        // Requires a non-null mView. Because it is called from the constructor, the view must be
        // ready before the presenter is built.
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance()
                .getAccountInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onDestroyPresenter the view is null, so late errors are dropped
                        // without a toast.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput output) {
                        // A null reply leaves infoOutput, the views and the cached flags
                        // unchanged.
                        if (output != null) {
                            showDataView(output);
                            //缓存密码设置标识、实名认证标识
                            SharedPreferencesUtil.getInstance().putWalletIsSetPassword(output.getPassword());
                            SharedPreferencesUtil.getInstance().putWalletIsCertified(output.getCertified());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 展示账户信息
     *
     * @param infoOutput 账户信息
     */
    private void showDataView(TNPGetAccountInfoOutput infoOutput) {
        // Stored even when the view is gone, so the navigation methods use the newest reply.
        this.infoOutput = infoOutput;
        if (mView != null) {
            // The raw balance is formatted by WalletUtils.countShowAmount before display.
            mView.showWalletBalance(WalletUtils.getIntance().countShowAmount(infoOutput.getAvaBalance()));
            mView.showWalletBankCard(infoOutput.getBankCardCount());
        }
    }

    //获取绑定银行卡
    private void getListBindBankCard() {
        // The reply is only cached for the bank-card chooser, with no loading dialog and no
        // display. Errors are ignored, so a failed request leaves the previous cache in place.
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> list) {
                        if (list != null) {
                            SharedPreferencesUtil.getInstance().putListBindBankCard(list);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openWalletPayActivity() {
        // Passes infoOutput as it stands, which may still be null; 10001 here and 10002 in the
        // withdraw method are the request codes handed to OpenWalletAssist.
        OpenWalletAssist.getInstance().openWalletPayActivity((Activity) mView.getContext(), infoOutput, 10001);
    }

    @Override
    public void openWalletWithdrawActivity() {
        OpenWalletAssist.getInstance().openWalletWithdrawActivity((Activity) mView.getContext(), infoOutput, 10002);
    }

    @Override
    public void openWalletTradingListActivity() {
        OpenWalletAssist.getInstance().openWalletTradingListActivity((Activity) mView.getContext());
    }

    @Override
    public void openWalletMyBankCardListActivity() {
        OpenWalletAssist.getInstance().openWalletMyBankCardListActivity(mView.getContext());
    }

    @Override
    public void openWalletPaymentManagementActivity() {
        OpenWalletAssist.getInstance().openWalletPaymentManagementActivity(
                mView.getContext(), SharedPreferencesUtil.getInstance().getMobile(),
                SharedPreferencesUtil.getInstance().getWalletIsCertified(),
                SharedPreferencesUtil.getInstance().getWalletIsSetPassword());
    }

    @Override
    public void openLuckMoneyReceiveAndSendListActivity() {
        OpenLuckyMoneyAssist.getInstance().openLuckMoneyReceiveAndSendListActivity(mView.getContext(), -1);
    }

    @Override
    public void openWalletIdentityVerifiedActivity() {
        // Does nothing until account info has arrived at least once.
        if (infoOutput != null) {
            OpenWalletAssist.getInstance().openWalletIdentityVerifiedActivity(mView.getContext());
        }
    }

    @Override
    public void openWalletRechargingActivity() {
        OpenWalletAssist.getInstance().openWalletRechargingActivity((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Dropping the subscriptions also ends the RxBus listener, so no refresh runs after
            // destroy.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Builds an order entirely from fixed literal values and signs it on the device, unlike
     * lianLianPay, which takes a signature already present in its input.
     */
    @Override
    public void testLianLianPay(Activity context) {

        String busi_partner = "101001";//商户业务类型

        String dt_order = "20161128164304";//商户订单时间
        String info_order = "绑卡一分钱支付"; //订单描述
        String money_order = "0.01"; //交易金额
        String name_goods = "绑卡支付";//商品名称

        String no_order = "241855178496781825350943"; //商户订单号

        String notify_url = "http://paychannel.example/lianPay/callBack";//服务器异步通知地址
        //商户id
        String oid_partner = "YOUR_OID_PARTNER";//测试

        //风险控制参数
        String frms_ware_category = "4001";
        String user_info_dt_register = "20141015165530";
        String user_info_mercht_userno = "301265";
        // risk_item is carried as a JSON string inside the order, not as a nested object.
        String risk_item = buildRiskItem(frms_ware_category, user_info_dt_register, user_info_mercht_userno);

        String user_id = "301265";//商户用户唯一编号
        String valid_order = "10080";//订单有效时间

        String id_no = "110101199001010000";
        String acct_name = "张三";
        String card_no = "6200000000000000";

        String sign_type = "MD5";//签名类型

        LianLianPayOrder lianLianPayOrder = new LianLianPayOrder();
        lianLianPayOrder.setBusi_partner(busi_partner);
        lianLianPayOrder.setDt_order(dt_order);
        lianLianPayOrder.setInfo_order(info_order);
        lianLianPayOrder.setMoney_order(money_order);
        lianLianPayOrder.setName_goods(name_goods);
        lianLianPayOrder.setNo_order(no_order);
        lianLianPayOrder.setNotify_url(notify_url);
        lianLianPayOrder.setOid_partner(oid_partner);
        lianLianPayOrder.setRisk_item(risk_item);
        lianLianPayOrder.setUser_id(user_id);
        lianLianPayOrder.setValid_order(valid_order);

        lianLianPayOrder.setId_no(id_no);
        lianLianPayOrder.setAcct_name(acct_name);
        lianLianPayOrder.setCard_no(card_no);
        lianLianPayOrder.setSign_type(sign_type);

        // For MD5, BaseHelper.sortParam turns the order into the string to sign, and Md5Algorithm
        // signs it with the key; the sign field itself is set only after the content is built.
        if ("MD5".equals(sign_type)) {
            String content = BaseHelper.sortParam(lianLianPayOrder);
            //MD5签名方式
            String sign_hmac = Md5Algorithm.getInstance().sign(content, "YOUR_MD5_KEY");
            lianLianPayOrder.setSign(sign_hmac);

        } else if ("RSA".equals(sign_type)) {
        }

        // Gson writes the order's fields as JSON. LianLianSecurePayer.pay receives mHandler with
        // message code 1, so the reply arrives in handleMessage case 1; the boolean result is only
        // logged.
        Gson gson = new Gson();
        String jsonMap = gson.toJson(lianLianPayOrder);
        LianLianSecurePayer msp = new LianLianSecurePayer();
        boolean bRet = msp.pay(jsonMap, mHandler, 1, context, false);
        Log.d(TAG, "lianLianPay Result=" + bRet);
    }

    /**
     * Every order field, including sign, comes from the tradeInfo JSON, and nothing is re-signed
     * here. getString throws JSONException for a missing key; the exception is only printed, and
     * the order is still sent with whatever fields were set before that key.
     */
    @Override
    public void lianLianPay(Activity context, String tradeInfo, String idCard, String userName, String bankCardNum) {
        LianLianPayOrder lianLianPayOrder = new LianLianPayOrder();
        String busi_partner;
        String dt_order;
        String info_order;
        String money_order;
        String name_goods;
        String no_order;
        String notify_url;
        //商户id
        String oid_partner;
        String user_id;//商户用户唯一编号
        String valid_order;//订单有效时间
        String risk_item;
        String sign_type;
        String sign;
        String id_no;
        String acct_name;
        String card_no;

        try {
            JSONObject jsonObject = new JSONObject(tradeInfo);
            busi_partner = jsonObject.getString("busi_partner");
            dt_order = jsonObject.getString("dt_order");
            info_order = jsonObject.getString("info_order");
            money_order = jsonObject.getString("money_order");
            name_goods = jsonObject.getString("name_goods");
            no_order = jsonObject.getString("no_order");
            notify_url = jsonObject.getString("notify_url");
            oid_partner = jsonObject.getString("oid_partner");
            risk_item = jsonObject.getString("risk_item");
            user_id = jsonObject.getString("user_id");
            valid_order = jsonObject.getString("valid_order");
            sign_type = jsonObject.getString("sign_type");
            sign = jsonObject.getString("sign");

            lianLianPayOrder.setBusi_partner(busi_partner);
            lianLianPayOrder.setDt_order(dt_order);
            lianLianPayOrder.setInfo_order(info_order);
            lianLianPayOrder.setMoney_order(money_order);
            lianLianPayOrder.setName_goods(name_goods);
            lianLianPayOrder.setNo_order(no_order);
            lianLianPayOrder.setNotify_url(notify_url);
            lianLianPayOrder.setOid_partner(oid_partner);
            lianLianPayOrder.setRisk_item(risk_item);
            lianLianPayOrder.setUser_id(user_id);
            lianLianPayOrder.setValid_order(valid_order);
            lianLianPayOrder.setSign_type(sign_type);
            lianLianPayOrder.setSign(sign);

            // Id number, account name and card number are optional: null or empty arguments leave
            // them unset, and Gson omits null fields by default, so they are absent from the sent
            // JSON.
            if (!TextUtils.isEmpty(idCard)) {
                id_no = idCard;
                lianLianPayOrder.setId_no(id_no);
            }
            if (!TextUtils.isEmpty(userName)) {
                acct_name = userName;
                lianLianPayOrder.setAcct_name(acct_name);
            }
            if (!TextUtils.isEmpty(bankCardNum)) {
                card_no = bankCardNum;
                lianLianPayOrder.setCard_no(card_no);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same submission path as testLianLianPay: Gson JSON, pay with mHandler and code 1, result
        // only logged.
        Gson gson = new Gson();
        String jsonMap = gson.toJson(lianLianPayOrder);
        LianLianSecurePayer msp = new LianLianSecurePayer();
        boolean bRet = msp.pay(jsonMap, mHandler, 1, context, false);
        Log.d(TAG, "lianLianPay Result=" + bRet);
    }

    /**
     * Packs the three risk values into one JSON object string, for example "4001",
     * "20141015165530" and "301265" become an object with keys frms_ware_category,
     * user_info_dt_register and user_info_mercht_userno holding those strings.
     */
    private String buildRiskItem(String frms_ware_category, String user_info_dt_register, String user_info_mercht_userno) {

        JSONObject mRiskItem = new JSONObject();

        try {
            mRiskItem.put("frms_ware_category", frms_ware_category);
            mRiskItem.put("user_info_dt_register", user_info_dt_register);
            mRiskItem.put("user_info_mercht_userno", user_info_mercht_userno);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRiskItem.toString();
    }

    /**
     * Receives the payment reply on the Handler's thread; msg.obj is cast to String, and only
     * message code 1, the one passed to pay, is handled.
     */
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                Log.d(TAG, "strRet = " + strRet);
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = null;
                        try {
                            objContent = new JSONObject(strRet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString returns "" for a missing key, so an absent ret_code falls
                        // through to the final else branch.
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        //  商户业务处理/
                        if ("0000".equals(retCode)) {
                            ToonLog.log_e(TAG, "提示", "支付成功，交易状态码：" + retCode + " 返回报文:" + strRet);
                        }
                        //  商户业务状态处理/
                        else if ("2008".equals(retCode)) {
                            String resultPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                                ToonLog.log_e(TAG, "提示", objContent.optString("ret_msg") + "交易状态码：" + retCode + " 返回报文:" + strRet);
                            }
                        }
                        // 其他情况//
                        else {
                            ToonLog.log_e(TAG, "提示", retMsg + "，交易状态码:" + retCode + " 返回报文:" + strRet);
                            // A numeric code, for example "1004", is parsed to 1004 and mapped to
                            // a message by getLLPaySdkErrorCode; a non-numeric code shows ret_msg
                            // instead.
                            if (WalletUtils.isInteger(retCode)) {
                                ToastUtil.showTextViewPrompt(WalletUtils.getIntance().getLLPaySdkErrorCode(Integer.parseInt(retCode)));
                            } else {
                                ToastUtil.showTextViewPrompt(retMsg);
                            }
                        }
                    }
                    break;
                }
                // Called for every message, whatever its code, after the switch.
                super.handleMessage(msg);
            }
        };
    }
}
