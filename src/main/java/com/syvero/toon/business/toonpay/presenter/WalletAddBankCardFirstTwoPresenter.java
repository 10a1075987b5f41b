/*
 * Completes adding a bank card. setIntentData fills a shared TNPAddBankCardInput from the card
 * lookup and the number passed in, and addBankCard adds the name, id number and phone and posts
 * the input through WalletModel. The returned content is parsed by lianLianPay into a
 * LianLianPayOrder, which is signed when its sign type is MD5, serialized with Gson and passed to
 * LianLianSecurePayer. The payer answers through mHandler with what 1. Return code "0000" marks
 * the wallet as certified and calls loadBankList, which caches the bound cards, posts a refresh on
 * RxBus and closes the screen with RESULT_OK. setIntentData must run before addBankCard, because
 * the card fields come only from it.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.toon.business.toonpay.bean.LianLianPayOrder;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardFirstTwoContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardFirstTwoPresenter implements WalletAddBankCardFirstTwoContract.Presenter {
    private final String TAG = "ToonNetlog";
    private WalletAddBankCardFirstTwoContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * payer's replies are handled on that thread.
     */
    private Handler mHandler = createHandler();
    /**
     * Created once in the constructor and filled in two stages: card data in setIntentData and
     * personal data in addBankCard. A retry reuses the card fields and overwrites the personal
     * ones.
     */
    private TNPAddBankCardInput addInput;

    public WalletAddBankCardFirstTwoPresenter(WalletAddBankCardFirstTwoContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        addInput = new TNPAddBankCardInput();
        mView.setPresenter(this);
    }
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is expected to be the payer's JSON reply as a String, which is parsed in
                // the case for what 1.
                String strRet = (String) msg.obj;
                ToonLog.log_e(TAG, "strRet = " + strRet);
                switch (msg.what) {
                    case 1:
                        JSONObject objContent = null;
                        try {
                            objContent = new JSONObject(strRet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // Only "0000" counts as success. It stores the certified flag "1" and then
                        // reloads the bank list, and that reload is what finishes the screen.
                        if ("0000".equals(retCode)) {
                            // 支付成功
                            ToonLog.log_e(TAG, "提示", "支付成功，交易状态码：" + retCode + " 返回报文:" + strRet);
                            SharedPreferencesUtil.getInstance().putWalletIsCertified("1");
                            loadBankList();

                        } else if ("2008".equals(retCode)) {
                            String resultPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                                ToonLog.log_e(TAG, "提示", objContent.optString("ret_msg") + "交易状态码："
                                        + retCode + " 返回报文:" + strRet);
                            }
                        } else if ("1006".equals(retCode)) {

                            ToonLog.log_e(TAG, "提示", objContent.optString("ret_msg") + "交易状态码："
                                    + retCode + " 返回报文:" + strRet);
                        } else {
                            // 其他状态看具体的ret_code 和 ret_msg
                            ToonLog.log_e(TAG, "提示", retMsg + "，交易状态码:" + retCode + " 返回报文:" + strRet);
                            // A numeric code, for example "1234", is parsed and mapped to a
                            // message by WalletUtils.getLLPaySdkErrorCode. A code containing other
                            // characters falls back to the raw ret_msg text.
                            if (WalletUtils.isInteger(retCode)) {
                                ToastUtil.showTextViewPrompt(WalletUtils.getIntance().getLLPaySdkErrorCode(Integer.parseInt(retCode)));
                            } else {
                                ToastUtil.showTextViewPrompt(retMsg);
                            }

                        }
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 获取银行卡列表
     */
    private void loadBankList() {

        // Called only after a successful payer reply. The loading dialog shown here is closed by
        // both onNext and onError.
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListBindBankCardOutput> s) {
                        // Drops the list that arrives after onDestroyPresenter has cleared the
                        // view.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> listBindBankCard) {
                        mView.dismissLoadingDialog();
                        // A null list leaves the cached list unchanged, but the refresh broadcast
                        // and the closing of the screen still happen.
                        if (listBindBankCard != null) {
                            SharedPreferencesUtil.getInstance().putListBindBankCard(listBindBankCard);
                        }

                        // The action string is the contract with listeners on RxBus that reload
                        // their bank lists when it arrives.
                        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh")); // 银行卡列表刷新
                        /**
                         * 要显示的入参
                         */
                        Intent intent = new Intent();
                        /**
                         * 设置返回状态
                         */
                        ((Activity) mView.getContext()).setResult(((Activity) mView.getContext()).RESULT_OK, intent);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            TNPGetBankCardInfoOutput mBankCardInfo = (TNPGetBankCardInfoOutput) intent.getSerializableExtra(
                    "TNPGetBankCardInfoOutput");
            String bankCardNum = intent.getStringExtra("bankCardNumber");
            String backAccountAddress = intent.getStringExtra("backAccountAddress");
            // The same address string fills both the province and the city of the request.
            addInput.setProvince(backAccountAddress);//开户行地址
            addInput.setCity(backAccountAddress);
            addInput.setCardType(mBankCardInfo.getCardType());
            addInput.setBankCode(mBankCardInfo.getBankCode());
            // Spaces are stripped from the card number, so "1234 5678" is stored as "12345678".
            addInput.setCardNo(bankCardNum.replaceAll(" ", ""));
            addInput.setBankName(mBankCardInfo.getBankName());

            if (mBankCardInfo != null) {
                // The bank name is shown only for card type "2", with " 储蓄卡" appended. An empty
                // bank name shows an empty string with no suffix.
                if (TextUtils.equals("2", mBankCardInfo.getCardType())) {
                    mView.showBankName(TextUtils.isEmpty(mBankCardInfo.getBankName()) ?
                            "" : mBankCardInfo.getBankName() + " 储蓄卡");
                }
            }
        }
    }

    @Override
    public void addBankCard(String name, String idNo, String bankMobile) {
        // Completes addInput, using the card fields set earlier by setIntentData, and sends it.
        // The loading dialog is closed in both callbacks.
        mView.showLoadingDialog(true);
        addInput.setName(name);

        addInput.setBankMobile(bankMobile);
        addInput.setIdNo(idNo);
        ToonLog.log_d(TAG, "添加银行卡入参:" + addInput.toString());
        Subscription subscription = WalletModel.getInstance().addBankCard(addInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPAddBankCardOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPAddBankCardOutput s) {
                        // Drops an add-card reply that arrives after onDestroyPresenter has
                        // cleared the view.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<TNPAddBankCardOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPAddBankCardOutput output) {
                        mView.dismissLoadingDialog();
                        // The id number and card number are passed through
                        // WalletUtils.getDataByKey before they go into the order, while the name
                        // is passed as entered. output.getContent() must be a JSON object string
                        // for lianLianPay to read.
                        lianLianPay(output.getContent(), WalletUtils.getIntance().getDataByKey(addInput.getIdNo())
                                , addInput.getName(), WalletUtils.getIntance().getDataByKey(addInput.getCardNo()));
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Copies each order field from the payVoucher JSON using getString, which throws on a missing
     * key. A JSONException is caught and printed, filling stops at that key, and whatever has been
     * filled is still serialized and handed to the payer.
     */
    private void lianLianPay(String payVoucher, String idNo, String acctName, String cardNo) {
        LianLianPayOrder payOrder = new LianLianPayOrder();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(payVoucher);
            payOrder.setBusi_partner(jsonObject.getString("busi_partner"));
            payOrder.setDt_order(jsonObject.getString("dt_order"));
            payOrder.setInfo_order(jsonObject.getString("info_order"));
            payOrder.setMoney_order(jsonObject.getString("money_order"));
            payOrder.setName_goods(jsonObject.getString("name_goods"));
            payOrder.setNo_order(jsonObject.getString("no_order"));
            payOrder.setNotify_url(jsonObject.getString("notify_url"));
            payOrder.setOid_partner(jsonObject.getString("oid_partner"));
            payOrder.setRisk_item(jsonObject.getString("risk_item"));
            payOrder.setUser_id(jsonObject.getString("user_id"));
            payOrder.setValid_order(jsonObject.getString("valid_order"));
            payOrder.setId_no(idNo);
            payOrder.setAcct_name(acctName);
            // card_no is set only when the processed card number is non-empty.
            if (!TextUtils.isEmpty(cardNo)) {

                payOrder.setCard_no(cardNo);//卡号。
            }
            String sign_type = jsonObject.getString("sign_type");
            payOrder.setSign_type(sign_type);
            // The MD5 signature is computed from BaseHelper.sortParam over the order after all
            // other fields, including sign_type, have been set. Changing any field after this line
            // would make the sign no longer match the fields it was built from.
            if (TextUtils.equals("MD5", sign_type)) {
                String sortParam = BaseHelper.sortParam(payOrder);
                String sign = Md5Algorithm.getInstance().sign(sortParam, "YOUR_MD5_KEY");
                payOrder.setSign(sign);
            } else if (TextUtils.equals("RSA", sign_type)) {
                // RSA 签名在此不做处理
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String json = gson.toJson(payOrder);
        LianLianSecurePayer securePayer = new LianLianSecurePayer();
        // Request code 1 must match the case in mHandler that parses the reply. The boolean
        // returned here is only logged.
        boolean rntData = securePayer.pay(json, mHandler, 1
                , (Activity) mView.getContext(), false);

        Log.d(TAG, "lianLianPay Result=" + rntData);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes the filters drop any network reply still in flight, and then the
        // subscriptions are cancelled.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
