/*
 * Backs a payment settings screen: setIntentData reads flags from the launching Intent, closes the
 * screen when no password is set and shows a masked phone number. The two open methods start
 * password change or password recovery, and the certification flag read earlier is passed to the
 * change flow.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.contract.WalletPaymentManagementContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

public class WalletPaymentManagementPresenter implements WalletPaymentManagementContract.Presenter {

    private WalletPaymentManagementContract.View mView;
    private String mobileNumber;
    private boolean isSetPassword;
    private boolean isVerified;//是否实名认证过

    public WalletPaymentManagementPresenter(WalletPaymentManagementContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            mobileNumber = intent.getStringExtra("accountInfoMobile");
            isVerified = intent.getBooleanExtra("isVerified", false);
            isSetPassword = intent.getBooleanExtra("isSetPassword", false);
        }
        // The flags default to false, so a missing Intent or missing extras also lead here; finish
        // only asks the activity to close, and the number below is still shown.
        if (!isSetPassword) {
            ToastUtil.showTextViewPrompt("您还没有绑定银行卡");
            ((Activity)(mView.getContext())).finish();
        }
        // The number read from the Intent is replaced by the one in SharedPreferencesUtil, so only
        // the stored number is shown.
        mobileNumber = SharedPreferencesUtil.getInstance().getMobile();
        if(!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() > 4) {
            StringBuffer buffer = new StringBuffer();
            // Keeps the first three and last four characters, e.g. 13812345678 becomes
            // 138****5678; four or fewer characters show an empty string.
            buffer.append(mobileNumber.substring(0, 3)).append("****").append(mobileNumber.substring(mobileNumber.length() - 4));
            mView.showMobile(buffer.toString());
        } else {
            mView.showMobile("");
        }


    }

    @Override
    public void openChangePwd() {
        OpenWalletAssist.getInstance().openWalletModifyPasswordOneActivity(mView.getContext(), isVerified);
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
