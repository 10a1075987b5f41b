/*
 * Screen for changing the account's mobile number, driven by the build's ChangePhoneNumPresenter.
 * Taps on "get code" and "submit" forward the trimmed inputs and the stored teleCode to the
 * presenter, which answers through the View methods here. The presenter is attached in
 * initDataForActivity with the secret from the intent and released in onDestroy. In this build
 * showSubmitDialog goes straight to updatePhone, and onPhoneChanged returns RESULT_OK and closes.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.setting.contract.ChangePhoneNumContract;
import com.syvero.toon.user.setting.presenter.ChangePhoneNumPresenter;

/**
 * Changes the account's mobile number (extra successSecret: the verification that opened it): the
 * new number, "get code", the code, and "submit"; closes once the number changed.
 */
public class ChangePhoneNumActivity extends BaseTitleActivity implements ChangePhoneNumContract.View,
        View.OnClickListener {

    protected ChangePhoneNumPresenter mPresenter;
    private EditText mPhone;
    private EditText mCode;
    private TextView mGetCode;

    @Override
    public void initDataForActivity() {
        // The presenter comes from SpecialStartActivitiesUtil, so a build may hand back its own
        // subclass. It must be attached before any click, because onClick calls it without a null
        // check.
        mPresenter = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ChangePhoneNumPresenter.class);
        mPresenter.attachView(this, getIntent().getStringExtra("successSecret"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.change_phone_number).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_change_phone_num, null);
        mPhone = (EditText) view.findViewById(R.id.et_phone_num);
        mCode = (EditText) view.findViewById(R.id.et_verify_code);
        mGetCode = (TextView) view.findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Read on every tap, so a teleCode changed elsewhere is picked up; both branches send the
        // same value.
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        if (v.getId() == R.id.tv_get_code) {
            mPresenter.getVerifyCode(mPhone.getText().toString().trim(), teleCode);
        } else if (v.getId() == R.id.btn_submit) {
            mPresenter.setUpdatePhone(mCode.getText().toString().trim(), mPhone.getText().toString().trim(), teleCode);
        } else {
            // Any other clicked view closes the screen, such as the header's back button, which
            // gets this activity as its listener.
            finish();
        }
    }

    @Override
    public void showNoIconToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setInputCodeHint(String hint) {
        mCode.setHint(hint);
    }

    /**
     * The plain build needs no confirmation: the number changes at once.
     */
    @Override
    public void showSubmitDialog(String code, String phone, String teleCode) {
        mPresenter.updatePhone(code, phone, teleCode);
    }

    @Override
    public void updateGetCodeButton(String text, boolean enabled) {
        mGetCode.setEnabled(enabled);
        // A null text restores the default "get code" label, so the presenter passes text only
        // when it wants a different label.
        mGetCode.setText(text == null ? getString(R.string.get_verify_code) : text);
    }

    @Override
    public void onPhoneChanged(String phone) {
        // RESULT_OK is the only thing handed back; the caller learns that the number changed, not
        // the new number.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(ChangePhoneNumContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Released before super, so the presenter stops calling back into a screen being
        // destroyed.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
