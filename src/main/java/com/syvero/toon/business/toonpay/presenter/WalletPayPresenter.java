/*
 * Drives a wallet top-up screen: it shows a bound bank card, checks the typed amount, asks the
 * server for a recharge, hands the returned voucher to LianLianSecurePayer and then opens a result
 * page. The card shown comes from the cached card list in SharedPreferencesUtil, from the card
 * picker's activity result, or again from the cache when a bank-list refresh Intent arrives on
 * RxBus. onNextStepClick must run before recharge because it stores payMoney, and a card must
 * already be chosen. The payment SDK reports back through mHandler, whose message leads to
 * openWalletPayDetailActivity, which closes the screen; onDestroyPresenter drops the view, handler
 * and subscriptions.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.LianLianPayOrder;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPRechargeInput;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletPayContract;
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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletPayPresenter implements WalletPayContract.Presenter {

    private static final String TAG = WalletPayPresenter.class.getSimpleName();
    private WalletPayContract.View mView;
    /**
     * Account info given by the caller; its card count and ID number feed initData and the payment
     * order, and when it is null adding a card starts at password setup.
     */
    private TNPGetAccountInfoOutput infoOutput;
    /**
     * The card currently chosen; set only by showDataView and read for holder name, card number
     * and bank name in recharge and on the result page.
     */
    private TNPGetListBindBankCardOutput output;
    private int bankCardCount = 0;
    /**
     * Amount parsed by WalletUtils.StringMoney2Integer in onNextStepClick; recharge sends it as a
     * string, so it stays 0 until an amount has been accepted.
     */
    private int payMoney = 0;
    /**
     * Order number copied from the payment order in lianLianPay; if recharge fails before that
     * point, the result page gets the value it had before, null on a first attempt.
     */
    private String txFlowNo;
    /**
     * The card-end label followed by the last four digits, built in showDataView and reused in the
     * bank name on the result page.
     */
    private String cardRemark;
    private CompositeSubscription mSubscription;
    /**
     * Text of the amount field before the current edit, restored when an edit breaks the amount
     * rules.
     */
    private String beforeEdit;
    /**
     * Marks an edit the watcher itself causes by restoring text, so that edit is not checked
     * again.
     */
    private boolean resetText = false;

    public WalletPayPresenter(WalletPayContract.View view, TNPGetAccountInfoOutput infoOutput) {
        mView = view;
        this.infoOutput = infoOutput;
        mSubscription = new CompositeSubscription();
        initData();
        // textWatcher is a field initializer, so it already exists when the constructor body runs
        // and hands it to the view.
        mView.setTextWatcherClick(textWatcher);

    }


    private void initData() {
        if (infoOutput != null && infoOutput.getBankCardCount() != null) {
            // Integer.parseInt throws NumberFormatException if the count is not a whole number;
            // with no count, bankCardCount stays 0.
            bankCardCount = Integer.parseInt(infoOutput.getBankCardCount());
        }
        reSetBankCardShow();

    }

    /**
     * Picks the card to show from the cached list: a stored default of -1 or a position outside
     * the list falls back to the first card, e.g. position 5 in a list of 3 shows card 0; an empty
     * or missing list hides the card area.
     */
    private void reSetBankCardShow() {

        int index = SharedPreferencesUtil.getInstance().getDefaultPosition();
        if (index == -1) {
            index = 0;
        }
        List<TNPGetListBindBankCardOutput> listCard = SharedPreferencesUtil.getInstance().getListBindBankCard();
        if (listCard != null && listCard.size() > 0) {
            if (index < 0 || index >= listCard.size()) {
                index = 0;
            }
            showDataView(listCard.get(index));
        } else {
            mView.showBankLayout(false);
        }
    }

    @Override
    public void onAddBankClick() {
        // No account info, or neither certification nor a password, opens password setup; a
        // password without certification opens card adding with true; a certified wallet opens
        // card adding with false.
        if (infoOutput != null) {
            if (!SharedPreferencesUtil.getInstance().getWalletIsCertified()) {
                if (!SharedPreferencesUtil.getInstance().getWalletIsSetPassword()) {
                    //既没有实名认证，也没有设置过密码
                    //跳转设置密码界面
                    OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                } else {
                    //没有实名认证,设置过密码
                    //跳转添加银行卡界面。
                    OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput, true);

                }
            } else {
                //已实名认证
                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput, false);
            }
        } else {
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);

        }

    }

    @Override
    public void onCheckClick() {
        // 10003 is the request code that onActivityResult matches to take the picked card.
        OpenWalletAssist.getInstance().openWalletChooseBankCardListActivity((Activity) mView.getContext(), output.getCardNo(), 10003);
    }

    @Override
    public void onNextStepClick() {
        // A chosen card comes first; then the amount must parse to a non-zero value not above
        // 200000 before the password popup is shown.
        if (output == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_add_bankcard));
        } else {
            String money = mView.getPayMoney();
            payMoney = WalletUtils.getIntance().StringMoney2Integer(money);

            if (payMoney == 0) {
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_input_efficient_money));
            } else if (payMoney > 200000) {
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_pay_money_once));
            } else {

                mView.showPopWindow();
            }
        }
    }


    @Override
    public void recharge(String password) {
        // Built from the stored user ID, the fixed user type "01", the entered password and
        // payMoney; the call runs on the IO scheduler with callbacks on the main thread, and the
        // subscription is kept so onDestroyPresenter can cancel it.
        TNPRechargeInput input = new TNPRechargeInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setPassword(password);
        input.setTxAmount(payMoney + "");
        Subscription subscription = WalletModel.getInstance().recharge(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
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
                            // Only RxError failures show a mapped message and open the result page
                            // with status "0", which also finishes this screen; other errors just
                            // close the loading dialog.
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(
                                        ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                openWalletPayDetailActivity("0");
                            }
                        }

                    }

                    @Override
                    public void onNext(String s) {
                        // The server response is treated as the payment voucher and sent on with
                        // the account's ID number and the chosen card's holder name and number.
                        if (mView != null && infoOutput != null) {
                            lianLianPay((Activity) mView.getContext(), s, infoOutput.getBindCardIdNo(), output.getName(), output.getCardNo());
                        }
                    }
                });

        mSubscription.add(subscription);

    }

    /**
     * Fills a detail bean with type "0", the given status, the bank name with the card remark in
     * parentheses, the typed amount after a yuan sign and txFlowNo, then opens the detail page and
     * finishes this activity.
     */
    private void openWalletPayDetailActivity(String status) {
        WalletDetailBean walletDetailBean = new WalletDetailBean();
        walletDetailBean.setType("0");
        walletDetailBean.setStatus(status);
        walletDetailBean.setBankName(output.getBankName() + "(" + cardRemark + ")");
        walletDetailBean.setPayMoney("￥" + mView.getPayMoney());
        walletDetailBean.setTxFlowNo(txFlowNo);
        OpenWalletAssist.getInstance().openWalletPayDetailActivity((Activity) mView.getContext(), walletDetailBean);
        ((Activity) mView.getContext()).finish();
    }


    @Override
    public void openWalletCallBackPasswordOneActivity() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Keeps the amount field in money format: a leading ".", a digit typed after a lone "0", or
     * more than two digits after the last dot all restore the earlier text, and the button is
     * enabled only while the field is non-empty.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // While resetText is set, beforeEdit is left alone, so the text from before the edit
            // survives the restore.
            if (!resetText) {
                Selection.getSelectionEnd(s);
                beforeEdit = s.toString();
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                // Set before any mView.resetText call, so an edit event raised by restoring the
                // text falls into the else branch, which only clears the flag.
                resetText = true;
                CharSequence newString = s.subSequence(start, start + count);
                // Typing "." into an empty field restores the empty text, so the amount cannot
                // start with a dot.
                if (TextUtils.isEmpty(beforeEdit) && TextUtils.equals(".", newString)) {
                    mView.resetText(beforeEdit);
                }
                // Typing "5" after "0" would give "05"; the new "5" is numeric, so "0" is restored
                // and leading zeros are refused.
                if (TextUtils.equals("0", beforeEdit)) {
                    if (!TextUtils.isEmpty(newString)) {
                        if (WalletUtils.getIntance().isNumeric(newString.toString())) {
                            mView.resetText(beforeEdit);
                        }
                    }
                }

                String input = s.toString();
                // Digits after the last dot are counted: "12.34" plus "5" gives "345", length 3,
                // so "12.34" is restored.
                if (input.contains(".")) {
                    String point = input.substring(input.lastIndexOf(".") + 1, input.length());
                    int length = point.length();
                    if (length > 2) {
                        mView.resetText(beforeEdit);
                    }
                }
                resetText = false;
            } else {
                resetText = false;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field through the view rather than the Editable, so the button follows
            // what getPayMoney returns.
            String lastname = mView.getPayMoney();
            if (lastname == null || TextUtils.isEmpty(lastname)) {
                mView.setButtonEnabled(false);
            } else {
                mView.setButtonEnabled(true);
            }
        }
    };

    /**
     * Stores the card even when it is null, but updates the view only when a card number exists.
     */
    private void showDataView(TNPGetListBindBankCardOutput listBindBankCardOutput) {
        output = listBindBankCardOutput;
        if (output != null && output.getCardNo() != null) {
            mView.showBankLayout(true);
            mView.showBankIcon(output.getLogoUrl());
            mView.showBankName(output.getBankName());
            // Keeps the last four digits, e.g. a number ending 7890 gives the card-end label plus
            // 7890; the card number needs at least four characters or substring throws.
            cardRemark = mView.getContext().getResources().getString(R.string.wallet_bankcard_end) + output.getCardNo().substring(output.getCardNo().length() - 4);
            mView.showBankContent(cardRemark + mView.getContext().getResources().getString(R.string.wallet_bankcard_type));
        }

    }


    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Clearing mHandler and mView here makes late callbacks see null; onNext, onCompleted
        // and handleMessage check mView.
        mHandler = null;
        // Unsubscribing cancels the recharge and the RxBus listener; the field is then nulled, so
        // no new subscriptions can be added afterwards.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the card picker's result with RESULT_OK and data replaces the shown card, read from
        // the "bankcard" extra.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                TNPGetListBindBankCardOutput output = (TNPGetListBindBankCardOutput) data.getSerializableExtra("bankcard");
                showDataView(output);
            }
        }
    }

    @Override
    public void setRefreshReceiver() {
        // Listens on RxBus for Intents whose action is "broadcast_wallet_bank_list_refresh", drops
        // null ones, and reloads the shown card from the cache on the main thread.
        Subscription subscription = RxBus.getInstance()
                .toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                            return true;
                        }
                        return false;

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        reSetBankCardShow();
                    }
                });

        mSubscription.add(subscription);

    }


    /**
     * Parses the voucher JSON, takes its "content", turns it through WalletUtils.getDataByKey into
     * a LianLianPayOrder, then sets ID number, holder name and, if given, card number, and keeps
     * the order number in txFlowNo.
     */
    public void lianLianPay(Activity context, String payVoucher, String id, String acctName, String card_no) {

        LianLianPayOrder payOrder = new LianLianPayOrder();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(payVoucher);
            String retContent = json.getString("content");

            Gson gson = new Gson();
            String tncPayServRtn = WalletUtils.getIntance().getDataByKey(retContent);
            payOrder = (LianLianPayOrder) NBSGsonInstrumentation.fromJson(gson, tncPayServRtn, LianLianPayOrder.class);

            payOrder.setId_no(id);
            payOrder.setAcct_name(acctName);
            if (!TextUtils.isEmpty(card_no)) {
                payOrder.setCard_no(card_no);
            }
            txFlowNo = payOrder.getNo_order();

        } catch (JSONException e) {
            // If the JSON step fails, the empty order created above is still serialized and sent,
            // and txFlowNo keeps its earlier value.
            e.printStackTrace();
        }


        Gson gson = new Gson();
        String value = NBSGsonInstrumentation.toJson(gson, payOrder);

        //调起连连支付，结果通过 mHandler 回调（what == 1）
        LianLianSecurePayer msp = new LianLianSecurePayer();
        // The outcome arrives later through mHandler with what 1; the returned boolean is only
        // logged.
        boolean rntData = msp.pay(value, mHandler,
                1, context, false);

        Log.d(TAG, "lianLianPay Result=" + rntData);
    }


    /**
     * A field initializer, so the handler is created before the constructor body, with the Looper
     * of the thread that builds the presenter, as the no-argument Handler constructor uses.
     */
    private Handler mHandler = createHandler();

    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                // Results arriving after onDestroyPresenter are dropped, since mView is then null.
                if (mView == null) {
                    return;
                }
                String strRet = (String) msg.obj;
                Log.d(TAG, "strRet = " + strRet);
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = null;
                        try {
                            objContent = NBSJSONObjectInstrumentation.init(strRet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // Codes "0000" and "2008" open the result page as success; "1006" is only
                        // logged and leaves the screen open; any other code opens it as failure.
                        if ("0000".equals(retCode) || "2008".equals(retCode)) {
                            ToonLog.log_e(TAG, "提示", "支付成功，交易状态码：" + retCode + " 返回报文:" + strRet);
                            //交易成功,到达支付结果界面
                            openWalletPayDetailActivity("1");


                        } else if ("1006".equals(retCode)) {
                            ToonLog.log_e(TAG, "提示", objContent.optString("ret_msg") + "交易状态码：" + retCode + " 返回报文:" + strRet);
                        } else {
                            // 支付失败， 原因  + retMsg
                            ToonLog.log_e(TAG, "提示", retMsg + "，交易状态码:" + retCode + " 返回报文:" + strRet);
                            openWalletPayDetailActivity("0");
                            //交易失败，跳到失败界面
                            if (WalletUtils.isInteger(retCode)) {
                                ToastUtil.showTextViewPrompt(WalletUtils.getIntance().getLLPaySdkErrorCode(Integer.parseInt(retCode)));
                            } else {
                                ToastUtil.showTextViewPrompt(retMsg);
                            }
                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }
}
