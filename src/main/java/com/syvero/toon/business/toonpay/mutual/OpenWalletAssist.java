/*
 * Starts every wallet screen from one place. Each open method builds an explicit Intent for one
 * wallet Activity and puts its arguments under fixed string extra keys. Methods that take a
 * requestCode call startActivityForResult, so the outcome comes back to the caller's
 * onActivityResult; the others use startActivity. Callers reach the object through getInstance,
 * and the only field is that shared instance. The key names written here must match the names the
 * target screens read. Multi-step password flows work by passing each step's values forward into
 * the next screen's intent.
 */
package com.syvero.toon.business.toonpay.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.bean.WalletPayResultBean;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardActivity;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardCheckPwdActivity;
import com.syvero.toon.business.toonpay.view.WalletBankCardDetailsActivity;
import com.syvero.toon.business.toonpay.view.WalletCallBackPasswordOneActivity;
import com.syvero.toon.business.toonpay.view.WalletCallBackPasswordThreeActivity;
import com.syvero.toon.business.toonpay.view.WalletCallBackPasswordTwoActivity;
import com.syvero.toon.business.toonpay.view.WalletCashiersActivity;
import com.syvero.toon.business.toonpay.view.WalletChooseBankCardListActivity;
import com.syvero.toon.business.toonpay.view.WalletIdentityVerifiedActivity;
import com.syvero.toon.business.toonpay.view.WalletModifyPasswordOneActivity;
import com.syvero.toon.business.toonpay.view.WalletModifyPasswordThreeActivity;
import com.syvero.toon.business.toonpay.view.WalletModifyPasswordTwoActivity;
import com.syvero.toon.business.toonpay.view.WalletMyBankCardListActivity;
import com.syvero.toon.business.toonpay.view.WalletPayActivity;
import com.syvero.toon.business.toonpay.view.WalletPayDetailActivity;
import com.syvero.toon.business.toonpay.view.WalletPayResultActivity;
import com.syvero.toon.business.toonpay.view.WalletPaymentManagementActivity;
import com.syvero.toon.business.toonpay.view.WalletRechargingActivity;
import com.syvero.toon.business.toonpay.view.WalletSetPasswordOneActivity;
import com.syvero.toon.business.toonpay.view.WalletSetPasswordTwoActivity;
import com.syvero.toon.business.toonpay.view.WalletTradingDetailActivity;
import com.syvero.toon.business.toonpay.view.WalletTradingListActivity;
import com.syvero.toon.business.toonpay.view.WalletWithdrawActivity;
import com.syvero.toon.business.toonpay.view.WalletWithdrawStateActivity;

public class OpenWalletAssist {

    /**
     * Shared instance, null until getInstance first runs.
     */
    private static OpenWalletAssist mInstance;

    /**
     * Returns the shared instance. When the field is still null, it creates a new one while
     * holding the lock on the class object; otherwise it returns the stored object.
     */
    public static OpenWalletAssist getInstance() {
        if (mInstance == null) {
            synchronized (OpenWalletAssist.class) {
                mInstance = new OpenWalletAssist();
            }
        }
        return mInstance;
    }

    /**
     * 打开钱包支付页面
     *
     * @param activity     调用者的activity
     * @param accountInfo  账户信息
     * @param requestCode  请求code
     */
    public void openWalletPayActivity(Activity activity, TNPGetAccountInfoOutput accountInfo,
     int requestCode) {
        // The target class is named directly, so the intent needs no action or intent filter.
        Intent intent = new Intent(activity, WalletPayActivity.class);
        // putExtra accepts the account info only because its type is Parcelable or Serializable;
        // the pay screen must read it back under accountInfoOutput.
        intent.putExtra("accountInfoOutput", accountInfo);
        // The pay screen's result reaches this activity's onActivityResult tagged with
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开钱包提现页面
     * @param activity 调用者的activity
     * @param bean     提现页面的bean
     * @param requestCode  请求code
     */
    public void openWalletWithdrawActivity(Activity activity, TNPGetAccountInfoOutput bean,
     int requestCode) {
        Intent intent = new Intent(activity, WalletWithdrawActivity.class);
        // Uses the same accountInfoOutput key as the pay screen, so both screens read account info
        // under one name.
        intent.putExtra("accountInfoOutput", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开钱包详情页面
     * @param activity    调用者的activity
     * @param detailBean  钱包详情页面所需的bean(也可传null不传递数据)
     */
    public void openWalletPayDetailActivity(Activity activity, WalletDetailBean detailBean) {
        Intent intent = new Intent(activity, WalletPayDetailActivity.class);
        // detailBean may be null, as the doc says; the key is still put with a null value, so the
        // detail screen must handle a missing bean.
        intent.putExtra("wallet_detail", detailBean);
        activity.startActivity(intent);
    }

    /**
     * 打开钱包交易列表页面
     * @param activity  调用者的activity
     */
    public void openWalletTradingListActivity(Activity activity) {
        // No extras are put, so the list screen gets nothing from its caller and is started
        // without awaiting a result.
        Intent intent = new Intent(activity, WalletTradingListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开钱包交易详情页面
     * @param activity  调用者的activity
     * @param tradeOutput 交易实体类
     */
    public void openWalletTradingDetailActivity(Activity activity,
     TNPGetListTradeOutput tradeOutput) {
        Intent intent = new Intent(activity, WalletTradingDetailActivity.class);
        // The selected trade is passed whole under tradeOutput for the detail screen to read.
        intent.putExtra("tradeOutput", tradeOutput);
        activity.startActivity(intent);
    }

    /**
     * 收银台
     * @param buyParams 购买结果参数
     */
    public void openWalletCashiersActivity(Activity activity, String buyParams) {
        Intent intent = new Intent(activity, WalletCashiersActivity.class);
        // The purchase parameters travel as one string under buyResult. The cashier is started
        // without a request code, so the caller gets no result back.
        intent.putExtra("buyResult", buyParams);
        activity.startActivity(intent);

    }

    /**
     * 我的银行卡
     * @param activity
     */
    public void openWalletMyBankCardListActivity(Context activity) {
        // This overload takes any Context and does not wait for a result; callers that need the
        // list's outcome use the overload below.
        Intent intent = new Intent(activity, WalletMyBankCardListActivity.class);
        activity.startActivity(intent);
    }

    public void openWalletMyBankCardListActivity(Activity activity, int requestCode) {
        // Same target screen as above, but started for result so the caller's onActivityResult
        // receives requestCode.
        Intent intent = new Intent(activity, WalletMyBankCardListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 银行卡详情
     * @param mContext
     * @param mBankCard
     * @param requestCode
     */
    public void openWalletBankCardDetailsActivity(Context mContext,
     TNPGetListBindBankCardOutput mBankCard,
     int requestCode) {
        // The Context parameter is cast to Activity in order to start for result, so callers must
        // pass an Activity; any other Context throws ClassCastException.
        Intent intent = new Intent(mContext, WalletBankCardDetailsActivity.class);
        // The card to show is carried under bankCardDetails.
        intent.putExtra("bankCardDetails", mBankCard);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 添加借记卡
     * @param activity
     */
    public void openWalletAddBankCardActivity(Activity activity, int requestCode) {
        // No extras are put; the add-card screen is started for result so the caller can react
        // once a card is added.
        Intent intent = new Intent(activity, WalletAddBankCardActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param accountInfo 账户信息
     *                    校验银行卡密码
     */
    public void openWalletAddBankCardCheckPwdActivity(Context mContext,
     TNPGetAccountInfoOutput accountInfo, boolean isFirstBindCard) {
        // The key here is accountInfo, not the accountInfoOutput used by the pay and withdraw
        // screens, and the check screen must read this name.
        Intent intent = new Intent(mContext, WalletAddBankCardCheckPwdActivity.class);
        intent.putExtra("accountInfo", accountInfo);
        // The boolean travels under isFirstBindCard next to the account info.
        intent.putExtra("isFirstBindCard", isFirstBindCard);
        mContext.startActivity(intent);
    }

    public void openWalletPaymentManagementActivity(Context mContext, String mobile,
     boolean isVerified, boolean isSetPassword) {
        // Puts the mobile number under accountInfoMobile, plus the isVerified and isSetPassword
        // flags, for the management screen.
        Intent intent = new Intent(mContext, WalletPaymentManagementActivity.class);
        intent.putExtra("accountInfoMobile", mobile);
        intent.putExtra("isVerified", isVerified);
        intent.putExtra("isSetPassword", isSetPassword);
        mContext.startActivity(intent);
    }

    public void openWalletModifyPasswordOneActivity(Context mContext, boolean isVerified) {
        // First modify step: only the isVerified flag is passed.
        Intent intent = new Intent(mContext, WalletModifyPasswordOneActivity.class);
        intent.putExtra("isVerified", isVerified);
        mContext.startActivity(intent);
    }

    public void openWalletModifyPasswordTwoActivity(Context mContext, String oldPwd) {
        Intent intent = new Intent(mContext, WalletModifyPasswordTwoActivity.class);
        // Second modify step: the old password entered in step one is carried forward under
        // oldPassWord.
        intent.putExtra("oldPassWord", oldPwd);
        mContext.startActivity(intent);
    }

    public void openWalletModifyPasswordThreeActivity(Context mContext, String oldPwd,
     String newPwd1) {
        // Third modify step: it carries both the old password and the first new entry, so the last
        // screen has every value entered so far.
        Intent intent = new Intent(mContext, WalletModifyPasswordThreeActivity.class);
        intent.putExtra("oldPassWord", oldPwd);
        intent.putExtra("newPassWord1", newPwd1);
        mContext.startActivity(intent);
    }

    public void openWalletSetPasswordOneActivity(Context mContext, boolean isVerified) {
        // First set step: only isVerified is passed. The first entry is then forwarded to step two
        // by the method below.
        Intent intent = new Intent(mContext, WalletSetPasswordOneActivity.class);
        intent.putExtra("isVerified", isVerified);
        mContext.startActivity(intent);
    }

    public void openWalletSetPasswordTwoActivity(Context mContext, String newPwd1,
     boolean isVerified) {
        // Step two gets the first entry under newPassWord1 and receives isVerified again, so the
        // flag carries through the flow.
        Intent intent = new Intent(mContext, WalletSetPasswordTwoActivity.class);
        intent.putExtra("newPassWord1", newPwd1);
        intent.putExtra("isVerified", isVerified);
        mContext.startActivity(intent);
    }

    public void openWalletCallBackPasswordOneActivity(Context mContext) {
        // Recovery flow begins with no extras.
        Intent intent = new Intent(mContext, WalletCallBackPasswordOneActivity.class);
        mContext.startActivity(intent);
    }

    public void openWalletCallBackPasswordTwoActivity(Context mContext, String authKey) {
        Intent intent = new Intent(mContext, WalletCallBackPasswordTwoActivity.class);
        // The auth key is carried under authKey into the second recovery step.
        intent.putExtra("authKey", authKey);
        mContext.startActivity(intent);
    }

    public void openWalletCallBackPasswordThreeActivity(Context mContext, String newPwd1,
     String authKey) {
        // Step three gets the first new entry and the same authKey, and it reuses the newPassWord1
        // key that the set and modify flows also use.
        Intent intent = new Intent(mContext, WalletCallBackPasswordThreeActivity.class);
        intent.putExtra("newPassWord1", newPwd1);
        intent.putExtra("authKey", authKey);
        mContext.startActivity(intent);
    }

    public void openWalletIdentityVerifiedActivity(Context mContext) {
        // No extras are put; the verification screen starts from the intent alone.
        Intent intent = new Intent(mContext, WalletIdentityVerifiedActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 选择银行卡
     * @param mContext
     * @param bankCardNo
     * @param requestCode
     */
    public void openWalletChooseBankCardListActivity(Activity mContext, String bankCardNo,
     int requestCode) {
        Intent intent = new Intent(mContext, WalletChooseBankCardListActivity.class);
        // The current card number goes under bankCardNumber, and the chooser is started for result
        // so the picked card can come back to the caller.
        intent.putExtra("bankCardNumber", bankCardNo);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示支付结果页面
     */

    public void openWalletPayResultActivity(Activity activity,
        WalletCreatePayOrderInputForm inputForm, String status, int requestCode) {
        // With a null inputForm nothing is built and no screen opens, so the caller never gets a
        // result for requestCode.
        if (inputForm != null) {
            // Copies order fields from the form into a result bean: body becomes the order detail,
            // outOrderNo the trade order, txTime the order time and txAmount the trade money,
            // together with the channel code and the given status.
            WalletPayResultBean resultBean = new WalletPayResultBean();
            resultBean.setStatus(status);
            resultBean.setOrderDetail(inputForm.getBody());
            resultBean.setTradeOrder(inputForm.getOutOrderNo());
            resultBean.setOrderTime(inputForm.getTxTime());
            resultBean.setTradeMoney(inputForm.getTxAmount());
            resultBean.setChannelCode(inputForm.getChannelCode());
            Intent intent = new Intent(activity, WalletPayResultActivity.class);
            // The result screen reads the assembled bean under wallet_result.
            intent.putExtra("wallet_result", resultBean);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void openWalletWithdrawStateActivity(Activity activity){
        // No extras are put and no result is awaited; the state screen is just shown.
        Intent intent = new Intent(activity,WalletWithdrawStateActivity.class);
        activity.startActivity(intent);
    }

    public void openWalletRechargingActivity(Activity activity){
        // The recharge screen is also started with no extras and without a request code.
        Intent intent = new Intent(activity,WalletRechargingActivity.class);
        activity.startActivity(intent);
    }
}
