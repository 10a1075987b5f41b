/*
 * Collects the current password and a four-character SMS code, and leaves the requests to
 * ModifyAuthenticationPresenter, which is built in onCreateContentView with this activity as its
 * view. initView inflates the layout, then initDataForActivity caches the telephone code and
 * mobile number from the presenter and attaches watchers to both fields, so it relies on
 * onCreateContentView having run first. The watcher keeps the submit button grey and ripple-free
 * until both fields qualify, and the ripple's completion runs the empty-field check and then
 * checkOldPwd. onDestroy stops the presenter's countdown and clears the shared commit flag, and
 * the remaining lifecycle overrides add tracing-agent calls around the base behaviour.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.config.AuthenticationConfigs;
import com.syvero.toon.business.authentication.contract.ModifyAuthenticationContract;
import com.syvero.toon.business.authentication.presenter.ModifyAuthenticationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.NetWorkUtils;

@NBSInstrumented
public class ModifyAuthenticationActivity extends BaseTitleActivity implements ModifyAuthenticationContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener, TraceFieldInterface {

    private ModifyAuthenticationPresenter mPresenter;

    private String toonId;

    /**
     * Filled in initDataForActivity; the forget-password tap passes it on, so it is null until
     * that has run.
     */
    private String moble;
    private String code;
    private EditText oldPassword;
    private EditText authCode;
    private TextView authCodeButton;
    private TextView tvForgetPassword;
    private RippleView butCommit;
    private View mView;
    /**
     * Counts code requests made by this page: the first tap sends "1", the second "2", and it is
     * never reset here.
     */
    private int retry = 0;


    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.attestation_change_password);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                toonId = getIntent().getExtras().getString("toonId");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // Created before initView, so the presenter exists by the time initDataForActivity and the
        // listeners use it.
        mPresenter = new ModifyAuthenticationPresenter(this);
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        code = mPresenter.getTelCode();
        moble = mPresenter.getMobile();
        authCode.addTextChangedListener(new PhoneTextWatcher());
        oldPassword.addTextChangedListener(new PhoneTextWatcher());
    }

    public View initView() {
        mView = LayoutInflater.from(this).inflate(R.layout.activity_modify_authention_view, null);
        oldPassword = (EditText) mView.findViewById(R.id.modify_authentication_old_password);
        authCode = (EditText) mView.findViewById(R.id.modify_authentication_note);
        authCodeButton = (TextView) mView.findViewById(R.id.tv_modify_authentication_code);
        tvForgetPassword = (TextView) mView.findViewById(R.id.tv_forget_password);
        butCommit = (RippleView) mView.findViewById(R.id.rv_but_confirm);
        // Starts disabled with zero ripple duration; PhoneTextWatcher switches these together with
        // the background once the input qualifies.
        butCommit.setRippleColor(R.color.c12);
        butCommit.setEnabled(false);
        butCommit.setRippleDuration(0);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        authCodeButton.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        butCommit.setOnRippleCompleteListener(this);
    }

    @Override
    public void setPresenter(ModifyAuthenticationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return ModifyAuthenticationActivity.this;
    }

    @Override
    public String getOldPassWord() {
        return oldPassword.getText().toString();
    }

    @Override
    public String getToonId() {
        return toonId;
    }

    @Override
    public String getAuthCodeText() {
        return authCode.getText().toString();
    }

    /**
     * colorRes is a colour resource id, resolved through getResources before it is applied to the
     * code-request button.
     */
    @Override
    public void updateGetCodeButton(String text, boolean enable,
                                    int colorRes) {
        authCodeButton.setEnabled(enable);
        authCodeButton.setText(text);
        authCodeButton.setTextColor(getResources().getColor(colorRes));

    }

    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, message);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_forget_password:
                mPresenter.openForgetPassword(moble);
                break;
            case R.id.tv_modify_authentication_code: {
                // Checked before counting, so a tap while offline shows a dialog and leaves retry
                // unchanged.
                boolean netIsOK = NetWorkUtils.isNetworkAvailable(getContext());
                if (netIsOK) {
                    retry++;
                    // code is the field cached from getTelCode, not the typed verification code;
                    // the third argument is passed as null here.
                    mPresenter.getAuthCode(code, String.valueOf(retry), null);
                } else {
                    showOneButtonNoticeDialog(getString(R.string.prompt),
                            getString(R.string.location_no_net));
                }
                break;
            }

            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancelCountDownTimer();
            mPresenter.onDestroyPresenter();
            // Reset together with the presenter teardown; nulling mPresenter afterwards makes this
            // block run only once.
            AuthenticationConfigs.IS_COMMMIT = false;
            mPresenter = null;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only calls the presenter after inCheck passes, so an empty field shows a dialog instead
        // of sending a request.
        if (inCheck()) {
            mPresenter.checkOldPwd();
        }
    }

    private boolean inCheck() {
        // Trimming makes whitespace-only input count as empty: a password of three spaces enables
        // the button through the watcher, which checks raw length, yet is rejected here.
        String oldPsd = oldPassword.getText().toString().trim();
        String code = authCode.getText().toString().trim();


        // The old password is checked first, so with both fields empty only its dialog appears.
        if (TextUtils.isEmpty(oldPsd)) {
            showOneButtonNoticeDialog(
                    "提示",
                    "输入的原密码不可以为空");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showOneButtonNoticeDialog("提示",
                    "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The same watcher class is attached to both fields; it ignores which field changed and
     * re-evaluates both on every edit.
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exact length 4 is required: "123" or "12345" keeps the button disabled, while "1234"
            // plus any non-empty password enables it.
            if (authCode.getText().toString().length() == 4 &&
                    oldPassword.getText().toString().length() > 0) {
                butCommit.setEnabled(true);
                butCommit.setBackgroundResource(R.drawable.mc_btn_login_red);
                // A zero duration is used while disabled and 400 while enabled, keeping the ripple
                // effect in step with the enabled state.
                butCommit.setRippleDuration(400);
            } else {
                butCommit.setEnabled(false);
                butCommit.setRippleDuration(0);
                butCommit.setBackgroundResource(R.drawable.mc_btn_login_gray);
            }
        }

    }

}
