/*
 * Password-change screen reached after real-name authentication, where the user enters a new
 * password twice. toonId and pwdToken come from the intent extras, and the verification code comes
 * from the presenter. The presenter reads every value back through this view's getters. Two text
 * watchers enable the ripple button only when both fields hold exactly six characters. When the
 * ripple finishes, inCheck validates the fields, network availability is checked, and only then is
 * commit called. onDestroy releases the presenter and clears AuthenticationConfigs.IS_COMMMIT.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.config.AuthenticationConfigs;
import com.syvero.toon.business.authentication.contract.ConfirmAuthenticationContract;
import com.syvero.toon.business.authentication.presenter.ConfirmAuthenticationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.dialog.CommonDialogView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;

/**
 * 修改密码 ：实名认证
 */

public class ConfirmAuthenticationActivity extends BaseTitleActivity implements
        ConfirmAuthenticationContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener{
    private String toonId;
    private String pwdToken;
    private EditText newPassword;
    private EditText confirmPassword;
    //验证码
    private String code;
    private RippleView butCommit;

    private ConfirmAuthenticationPresenter mPresenter;
    private View mView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.attestation_change_password);
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no intent or no extras, toonId and pwdToken stay null and are passed to the
        // presenter as null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            toonId = getIntent().getExtras().getString("toonId");
            pwdToken = getIntent().getExtras().getString("pwdToken");
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, before initDataForActivity uses it to read the code, so
        // this method must run first.
        mPresenter = new ConfirmAuthenticationPresenter(this);
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The code is read once here, so if it is empty now, every later commit attempt stops in
        // inCheck with the "enter verification code" notice.
        code = mPresenter.getTelCode();
        newPassword.addTextChangedListener(new PhoneTextWatcher());
        confirmPassword.addTextChangedListener(new PhoneTextWatcher());
    }

    public View initView() {
        mView = LayoutInflater.from(this).inflate(
                R.layout.activity_confirm_authention_view, null);
        newPassword = (EditText) mView.findViewById(R.id.modify_authentication_new_password);
        confirmPassword = (EditText) mView.findViewById(R.id.modify_authentication_confirm_password);
        butCommit = (RippleView) mView.findViewById(R.id.rv_but_confirm);
        // The button starts disabled, with a zero ripple duration, until PhoneTextWatcher sees two
        // six-character entries.
        butCommit.setRippleColor(R.color.c12);
        butCommit.setEnabled(false);
        butCommit.setRippleDuration(0);
        return mView;

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        butCommit.setOnRippleCompleteListener(this);
    }

    @Override
    public void setPresenter(ConfirmAuthenticationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getNewPassWord() {
        return newPassword.getText().toString();
    }

    @Override
    public String getToonId() {
        return toonId;
    }

    @Override
    public String getPwdToken() {
        return pwdToken;
    }

    @Override
    public String getConfirmPassWord() {
        return confirmPassword.getText().toString();
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, message);
    }

    @Override
    public void showLoseDateNoticeDialog(String title, String message) {
        // Confirming this notice closes the whole screen, while cancelling leaves it open. The
        // confirm label is set to the generic OK string before the dialog is shown.
        CommonDialogView dialog = new CommonDialogView(getContext(), false, title, message, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                ConfirmAuthenticationActivity.this.finish();
            }

            @Override
            public void doCancle() {

            }
        });
        dialog.confirm.setText(getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Requests focus on the confirm field and then on the new-password field, so the
            // new-password field ends up holding focus.
            case R.id.tv_modify_authentication_code:
                confirmPassword.setFocusable(true);
                confirmPassword.setFocusableInTouchMode(true);
                confirmPassword.requestFocus();
                newPassword.setFocusable(true);
                newPassword.setFocusableInTouchMode(true);
                newPassword.requestFocus();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            // The commit flag is reset only when a presenter exists, so it is cleared once per
            // destroyed screen.
            AuthenticationConfigs.IS_COMMMIT = false;
            mPresenter = null;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Runs once the ripple animation completes. Nothing is sent unless every check passes, and
        // when the network is down a toast appears instead of a commit.
        if (inCheck()) {
            boolean netIsOK = NetWorkUtils.isNetworkAvailable(getContext());
            if (netIsOK) {
                mPresenter.commit();
            } else {
                ToastUtil.showTextViewPrompt(getResources().getString(R.string.location_no_net));
            }
        }
    }

    /**
     * Checks run in this order: new password empty, confirm empty (same message), code empty, then
     * the two passwords differ. The first failure shows its notice and returns false. For example,
     * "123456" and "123457" both enable the button but fail here with the mismatch notice.
     */
    private boolean inCheck() {
        String newPsd = newPassword.getText().toString();
        String cfrPsd = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(newPsd)) {
            showOneButtonNoticeDialog("提示","输入的新密码不可以为空");
            return false;
        } else if (TextUtils.isEmpty(cfrPsd)) {
            showOneButtonNoticeDialog("提示","输入的新密码不可以为空");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            showOneButtonNoticeDialog("提示","请输入验证码");
            return false;
        } else if(!TextUtils.equals(newPsd,cfrPsd)){
            showOneButtonNoticeDialog("提示","新密码与确认密码不一致");
            return false;
        }
        return true;
    }

/**
 * One class serves both fields. Each instance re-reads both EditTexts, so the button state always
 * reflects the pair, whichever field was edited.
 */
private class PhoneTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s){
        // Length must be exactly 6 in both fields. For example, "12345" with "123456" leaves the
        // button gray and disabled, and typing a seventh character into an enabled pair disables
        // it again. The ripple duration of 400 versus 0 is switched together with the background.
        if(newPassword.getText().toString().length() == 6 && confirmPassword.getText().toString().length() == 6){
            butCommit.setEnabled(true);
            butCommit.setBackgroundResource(R.drawable.mc_btn_login_red);
            butCommit.setRippleDuration(400);
        }else{
            butCommit.setEnabled(false);
            butCommit.setRippleDuration(0);
            butCommit.setBackgroundResource(R.drawable.mc_btn_login_gray);
        }
    }
}
}
