/*
 * Drives binding a debit card to the wallet. It shows the masked holder name from the passed
 * account info, looks up the entered card number and rejects credit cards. It then submits the
 * add-card request and hands the returned pay voucher to the LianLian secure payer. The payer
 * reports back through mHandler with message code 1; a "0000" result marks the wallet certified
 * and reloads the bound-card list, which is cached, announced on RxBus and closes the activity.
 * addCardInput is shared state that getBankCardInfo fills before addBankCard and lianLianPay read
 * it, and setIntentData must set accountInfo before a card lookup reaches onNext.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.toonpay.bean.LianLianPayOrder;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardOneContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.utils.LianLianSecurePayer;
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

public class WalletAddBankCardOnePresenter implements WalletAddBankCardOneContract.Presenter {

    /**
     * Log tag shared by every ToonLog call in this presenter, including the one that logs the raw
     * payer result string.
     */
    private final String TAG = "ToonNetlog";
    private WalletAddBankCardOneContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Account data taken from the launching intent; its bound-card name and ID number become the
     * name and ID number of the add-card request.
     */
    private TNPGetAccountInfoOutput accountInfo;
    /**
     * Request built up across calls: getBankCardInfo sets the bank, card and address fields,
     * addBankCard adds the mobile number, and lianLianPay reads its ID, name and card number.
     */
    private TNPAddBankCardInput addCardInput;
    /**
     * Card type value from the card lookup that is refused with a debit-card-only prompt.
     */
    private static final String CREDIT_CARD_TYPE = "3";

    public WalletAddBankCardOnePresenter(WalletAddBankCardOneContract.View view) {
        // A Handler built without a Looper argument binds to the constructing thread's Looper, so
        // the presenter must be created on a thread that has one, normally the main thread, where
        // payer results are then delivered.
        mHandler = createHandler();
        this.mView = view;
        addCardInput = new TNPAddBankCardInput();
        this.mSubscription = new CompositeSubscription();
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
    }


    private Handler mHandler;

    /**
     * Builds the Handler that receives the secure payer's result: msg.what 1 carries the JSON
     * reply as a String in msg.obj, and every other code is ignored.
     */
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                ToonLog.log_e(TAG, "strRet = " + strRet);
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = null;
                        try {
                            objContent = NBSJSONObjectInstrumentation.init(strRet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString returns an empty string for a missing key, so a reply without
                        // ret_code matches none of the known codes and falls through to the final
                        // else branch.
                        String retCode = objContent.optString("ret_code"); //获取交易状态码
                        String retMsg = objContent.optString("ret_msg");       //获取交易状态码的说明
                        // Only "0000" is treated as a completed bind; it stores the certified flag
                        // "1" and reloads the bound-card list, whose callback then finishes the
                        // activity.
                        if ("0000".equals(retCode)) {
                            ToonLog.log_e(TAG, "提示", "支付成功，交易状态码：" + retCode + " 返回报文:" + strRet);
                            //银行卡绑卡成功,设置为已认证状态
                            SharedPreferencesUtil.getInstance().putWalletIsCertified("1");
                            //刷新已绑定的银行卡列表
                            loadBankList();
                        } else if ("2008".equals(retCode)) {
                            // For code 2008 the reply is only logged, and only when result_pay
                            // reads PROCESSING in any letter case; no prompt is shown.
                            String resultPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                                ToonLog.log_e(TAG, "提示", objContent.optString("ret_msg") + "交易状态码：" + retCode + " 返回报文:" + strRet);
                            }
                        } else if ("1006".equals(retCode)) {
                            ToonLog.log_e(TAG, "提示", objContent.optString("ret_msg") + "交易状态码：" + retCode + " 返回报文:" + strRet);
                        } else {
                            ToonLog.log_e(TAG, "提示", retMsg + "，交易状态码:" + retCode + " 返回报文:" + strRet);
                            // A numeric code is parsed and looked up in the SDK error table, e.g.
                            // "1234" becomes 1234 before the lookup; a non-numeric code shows the
                            // payer's own ret_msg instead.
                            if (WalletUtils.isInteger(retCode)) {
                                ToastUtil.showTextViewPrompt(WalletUtils.getIntance().getLLPaySdkErrorCode(Integer.parseInt(retCode)));
                            } else {
                                ToastUtil.showTextViewPrompt(retMsg);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void setIntentData(Intent data) {
        // Without extras nothing is shown and accountInfo stays null.
        if (data == null || data.getExtras() == null) {
            return;
        }

        accountInfo = (TNPGetAccountInfoOutput) data.getSerializableExtra("accountInfo");
        // With no account info or no bound name, the card-adding activity is opened instead;
        // otherwise the name is shown with its first character masked.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getBindCardName())) {
            //打开认证页面
            OpenWalletAssist.getInstance().openWalletAddBankCardActivity((Activity) mView.getContext(), -1);
        } else {
            mView.showBindCardName(filterName(accountInfo.getBindCardName()));
        }
    }

    @Override
    public void updateAccountAddress(String wheelData) {
        // Empty picker output is ignored, so the address already shown is kept.
        if (!TextUtils.isEmpty(wheelData)) {
            mView.showAccountAddress(wheelData);
        }
    }

    /**
     * Looks up the card number with spaces removed, then in onNext either refuses a credit card or
     * fills addCardInput and submits it. The same address string is stored as both province and
     * city, and the name and ID number come from accountInfo.
     */
    @Override
    public void getBankCardInfo(final String mCardNum,final String tvAccountAddress) {
        mView.showLoadingDialog(true);
        TNPGetBankCardInfoInput input = new TNPGetBankCardInfoInput();
        input.setBankCardNo(mCardNum.replaceAll(" ", ""));
        Subscription subscription = WalletModel.getInstance().getBankCardInfo(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetBankCardInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetBankCardInfoOutput tnpGetBankCardInfoOutput) {
                        // Null responses and results arriving after onDestroyPresenter has cleared
                        // mView are dropped, so onNext never sees either.
                        if (mView != null && tnpGetBankCardInfoOutput != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<TNPGetBankCardInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Only an RxError carries a code that ErrorCodeUtil can turn into a user
                        // message; any other error just closes the dialog.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetBankCardInfoOutput tnpGetBankCardInfoOutput) {
                        mView.dismissLoadingDialog();
                        // TextUtils.equals treats a null card type as unequal to "3", so a card
                        // with no type goes on to be submitted.
                        if(TextUtils.equals(CREDIT_CARD_TYPE,tnpGetBankCardInfoOutput.getCardType())){
                            ToastUtil.showTextViewPrompt("本平台只支持储蓄卡");
                        }else{
                            addCardInput.setBankCode(tnpGetBankCardInfoOutput.getBankCode());
                            addCardInput.setBankName(tnpGetBankCardInfoOutput.getBankName());
                            addCardInput.setCardType(tnpGetBankCardInfoOutput.getCardType());
                            addCardInput.setCardNo(mCardNum.replaceAll(" ", ""));
                            addCardInput.setCity(tvAccountAddress);
                            addCardInput.setIdNo(accountInfo.getBindCardIdNo());
                            addCardInput.setName(accountInfo.getBindCardName());
                            addCardInput.setProvince(tvAccountAddress);
                            // addBankCard fills in the bank mobile itself from the stored user
                            // mobile before sending the request.
                            addBankCard("");
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Fetches the user's bound cards, caches a non-null list, broadcasts
     * broadcast_wallet_bank_list_refresh on RxBus and finishes the activity; it is reached only
     * after a "0000" payer result.
     */
    private void loadBankList() {
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                        if (mView != null) {
                            return true;
                        }
                        return false;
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
                        // A null list leaves the previous cache untouched, but the broadcast and
                        // the finish still happen.
                        if (listBindBankCard != null) {
                            SharedPreferencesUtil.getInstance().putListBindBankCard(listBindBankCard);
                        }

                        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh"));
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * Sends addCardInput, which getBankCardInfo must have filled first. The response content is
     * the pay voucher JSON, passed to lianLianPay together with the plain holder name and with the
     * ID and card numbers run through WalletUtils.getDataByKey.
     */
    public void addBankCard(String mPhoneNum) {
        mView.showLoadingDialog(true);
        addCardInput.setBankMobile(SharedPreferencesUtil.getInstance().getMobile());
        ToonLog.log_d(TAG, "添加银行入参:" + addCardInput.toString());
        Subscription subscription = WalletModel.getInstance().addBankCard(addCardInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPAddBankCardOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPAddBankCardOutput s) {
                        if (mView != null) {
                            return true;
                        }
                        return false;
                    }
                }).subscribe(new Observer<TNPAddBankCardOutput>() {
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


                        lianLianPay(output.getContent(),
                                WalletUtils.getIntance().getDataByKey(addCardInput.getIdNo()),
                                addCardInput.getName(),
                                WalletUtils.getIntance().getDataByKey(addCardInput.getCardNo()));
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10006 is handled: a RESULT_OK from it is passed on as this activity's
        // RESULT_OK before finishing, and any other result is ignored.
        switch (requestCode) {
            case 10006:
                Activity context = (Activity) mView.getContext();
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mView.getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the voucher's order and signature fields into a LianLianPayOrder and adds any
     * non-empty ID, name and card number. It then serializes the order to JSON and starts the
     * secure payer, whose outcome arrives later in mHandler with what 1.
     */
    private void lianLianPay(String payVoucher, String idNo, String acctName, String cardNo) {
        LianLianPayOrder payOrder = new LianLianPayOrder();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(payVoucher);
            // getString throws on a missing key, so the remaining fields, including the ID, name
            // and card number, are skipped and the partly filled order is still sent.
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
            payOrder.setSign_type(jsonObject.getString("sign_type"));
            payOrder.setSign(jsonObject.getString("sign"));
            if (!TextUtils.isEmpty(idNo)) {
                payOrder.setId_no(idNo);
            }
            if (!TextUtils.isEmpty(acctName)) {
                payOrder.setAcct_name(acctName);
            }
            if (!TextUtils.isEmpty(cardNo))
                payOrder.setCard_no(cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // gson is a non-null Gson, so the instrumented toJson branch is the one taken.
        String orderInfo = !(gson instanceof Gson) ? gson.toJson(payOrder) : NBSGsonInstrumentation.toJson((Gson) gson, payOrder);

        LianLianSecurePayer msp = new LianLianSecurePayer();
        // The returned boolean is only logged; the bind result is handled when mHandler receives
        // message 1.
        boolean bRet = msp.pay(orderInfo, mHandler, 1, (Activity) mView.getContext(), false);
        ToonLog.log_d(TAG, "lianLianPay Result=" + bRet);
    }


    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes the stream filters drop later results, and unsubscribing stops
        // pending requests. mSubscription is set to null afterwards, so no request may be started
        // after this call.
        this.mView = null;
        if (mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
            this.mSubscription = null;
        }
    }

    /**
     * 用*替换姓名的第一个字符
     */
    private String filterName(String s) {
        // An empty name yields ""; otherwise the first character is replaced, e.g. "Lin" becomes
        // "*in" and a one-letter name becomes "*".
        if (s.length() < 1) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String substring = s.substring(1);
        sb.append("*").append(substring);
        return sb.toString();
    }

}
