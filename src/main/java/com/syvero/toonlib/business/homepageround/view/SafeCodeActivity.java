/*
 * Binds a layout holding the user's phone number, a code field and two buttons to a
 * SafeCodePresenter. The get-code button asks the presenter to send a code, and the check button
 * passes the typed code on. The presenter drives the get-code button's text, enabled state and
 * colour through updateGetCodeButton. onDestroy stops the presenter's countdown and releases it.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.contract.SafeCodeContract;
import com.syvero.toonlib.business.homepageround.presenter.SafeCodePresenter;

/**
 * The door lock's safety code screen: sends a code to the user's phone and checks the code typed; a right code goes
 * on to the lock screen.
 */
public class SafeCodeActivity extends BaseTitleActivity implements SafeCodeContract.View, View.OnClickListener {

    private SafeCodeContract.Presenter mPresenter;
    private EditText etCode;
    private Button btnGetCode;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getString(R.string.safe_code));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The door-lock SDK is set up here too, so this screen finds it ready even when opened
        // first; initLockSdk repeats only the client setup for the same application.
        LockManagerActivity.initLockSdk(this);
        // mPresenter must be set through setPresenter by the time the phone line below is filled,
        // which shows the selected tele code, a space, then the mobile; otherwise that line throws
        // NullPointerException.
        new SafeCodePresenter(this);
        View view = View.inflate(this, R.layout.activity_safe_code, null);
        ((TextView) view.findViewById(R.id.tv_safe_code_mobile)).setText(
                mPresenter.getSelectTeleCode(mPresenter.getTeleCode()) + " " + mPresenter.getMobile());
        etCode = (EditText) view.findViewById(R.id.et_safe_code);
        btnGetCode = (Button) view.findViewById(R.id.btn_get_safe_code);
        btnGetCode.setOnClickListener(this);
        view.findViewById(R.id.btn_check_safe_code).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_safe_code) {
            mPresenter.getSimcardvc();
        } else if (v.getId() == R.id.btn_check_safe_code) {
            // Surrounding spaces are trimmed, so a field with only spaces counts as empty and gets
            // a toast without reaching the presenter.
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                showToast(getString(R.string.safe_code_empty));
            } else {
                mPresenter.checkAuthCode(code);
            }
        }
    }

    @Override
    public void updateGetCodeButton(String text, boolean clickable, int colorRes) {
        btnGetCode.setText(text);
        btnGetCode.setEnabled(clickable);
        btnGetCode.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void setPresenter(SafeCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The countdown is stopped before the presenter is released.
            mPresenter.cancelCountDownTimer();
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
