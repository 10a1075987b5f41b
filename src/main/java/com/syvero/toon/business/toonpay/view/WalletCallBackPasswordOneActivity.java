/*
 * The first step of recovering the payment password: the user enters a name, an ID number and an
 * SMS code, then confirms. The presenter is built in onCreateContentView and must set mPresenter
 * through setPresenter, because onResume asks it to load the phone number shown on screen. Tapping
 * the code label asks the presenter to send a code, and the presenter drives that label's text,
 * state and look through updateGetCodeButton. Confirm checks the code locally and passes all three
 * values to authAccount. onDestroy stops the presenter's countdown timer and drops the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletCallBackPasswordOneContract;
import com.syvero.toon.business.toonpay.presenter.WalletCallBackPasswordOnePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 功能：找回支付密码（第一步：输入持卡人姓名，身份证号，验证码）
 */
public class WalletCallBackPasswordOneActivity extends BaseTitleActivity
        implements WalletCallBackPasswordOneContract.View, View.OnClickListener {

    private EditText bindBankName;
    private EditText idNumber;
    private TextView phoneNumber;
    private EditText msgCode;
    private TextView testCode;
    private Button comfireBtn;
    private WalletCallBackPasswordOneContract.Presenter mPresenter;

    /**
     * Three flags are updated by the three text watchers, but checkButtonColor reads only
     * msgCodeIsEmpty. So the name and ID fields do not affect whether Confirm is enabled.
     */
    private boolean nameIsEmpty = true;
    private boolean idNoIsEmpty = true;
    private boolean msgCodeIsEmpty = true;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("找回支付密码");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }
    @Override
    public View onCreateContentView() {
        View convertView = initView();
        // The constructor is expected to call setPresenter, since onResume and the click handler
        // use mPresenter without creating it.
        new WalletCallBackPasswordOnePresenter(this);
        return convertView;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_call_back_password_one, null);

        bindBankName = (EditText) view.findViewById(R.id.et_name);
        idNumber = (EditText) view.findViewById(R.id.et_id_number);
        msgCode = (EditText) view.findViewById(R.id.et_verify_code);
        phoneNumber = (TextView) view.findViewById(R.id.tv_phone_num);
        testCode = (TextView) view.findViewById(R.id.tv_test_code);
        comfireBtn = (Button) view.findViewById(R.id.btn_comfire);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        testCode.setOnClickListener(this);
        comfireBtn.setOnClickListener(this);

        bindBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    nameIsEmpty = true;
                } else {
                    nameIsEmpty = false;
                }
                checkButtonColor();
            }
        });

        idNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    idNoIsEmpty = true;
                } else {
                    idNoIsEmpty = false;
                }
                checkButtonColor();
            }
        });

        msgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    msgCodeIsEmpty = true;
                } else {
                    msgCodeIsEmpty = false;
                }
                checkButtonColor();
            }
        });

    }

    /**
     * Enables Confirm as soon as the code field holds any text. The full length check happens only
     * when Confirm is tapped.
     */
    private void checkButtonColor() {
        if (msgCodeIsEmpty) {
            comfireBtn.setEnabled(false);

        } else {
            comfireBtn.setEnabled(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the phone number shown is reloaded each time.
        mPresenter.loadPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown timer is cancelled and the reference cleared after the presenter's own
        // teardown.
        mPresenter.onDestroyPresenter();
        if(mPresenter != null){
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(WalletCallBackPasswordOneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_comfire:
                // The name is only trimmed, so spaces inside it are kept. The ID number and the
                // code have every space removed.
                String strName = bindBankName.getText().toString().trim();
                String strIdNum = idNumber.getText().toString().trim().replaceAll(" ", "");
                String strMsgCode = msgCode.getText().toString().trim().replaceAll(" ", "");
                //验证码不能为空
                //验证码为4位
                if(TextUtils.isEmpty(strMsgCode) || strMsgCode.length() != 4){
                    ToastUtil.showTextViewPrompt("请输入正确的验证码");
                    return;
                }
                mPresenter.authAccount(strName,strIdNum,strMsgCode);
                break;
            case R.id.tv_test_code:
                // Only asks the presenter to send the code. Any change to the label's look comes
                // back through updateGetCodeButton.
                mPresenter.sendVerifyCode();
                break;
        }
    }

    @Override
    public void showPhone(String num) {
        phoneNumber.setText(num);
    }

    @Override
    public void updateGetCodeButton(String msg, boolean enabled, int color, int drawable) {
        testCode.setEnabled(enabled);
        testCode.setText(msg);
        testCode.setTextColor(getResources().getColor(color));
        testCode.setBackgroundResource(drawable);
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String msg) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(WalletCallBackPasswordOneActivity.this ,
                title, msg);
    }
}
