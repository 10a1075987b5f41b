/*
 * Reads a password, checks its length and sends its encrypted form through
 * SettingModel.changePassword, with null as the first argument. The request runs on the io
 * scheduler and its outcome is handled on the main thread. Success sets RESULT_OK and finishes;
 * failure shows the error's message and leaves the screen open for another try. The subscription
 * is kept so that onDestroy can drop it.
 */
package com.syvero.toon.user.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.toon.user.login.util.LoginUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets the login password (6 to 16 characters) of an account that has none yet; the extra
 * type_setting_password tells which flow opened it. Closes with RESULT_OK once the server took it.
 * Subclasses style the confirm button in initView.
 */
public class SettingPasswordActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener {

    protected EditText passwordEditText;
    protected RippleView confirm;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.setting_password)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back finishes without setting a result, so the caller receives the
                        // default RESULT_CANCELED.
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_setting_password, null);
        passwordEditText = (EditText) view.findViewById(R.id.et_password);
        confirm = (RippleView) view.findViewById(R.id.rv_confirm);
        confirm.setOnRippleCompleteListener(this);
        initView();
        return view;
    }

    /**
     * Styles the confirm button; the plain screen leaves it as laid out.
     */
    protected void initView() {
    }

    @Override
    public void onComplete(RippleView rippleView) {
        String password = passwordEditText.getText().toString();
        // The text is not trimmed, so spaces count: 5 characters fail, 6 and 16 pass, and 17 fail.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            showToast(getString(R.string.password_length_error));
            return;
        }
        showLoadingDialog(false);
        // The value from LoginUtils.encryptPwd is sent, not the typed text.
        mSubscription = new SettingModel().changePassword(null, new LoginUtils().encryptPwd(password)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    dismissLoadingDialog();
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    dismissLoadingDialog();
                    showToast(e.getMessage());
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing stops a late answer from calling finish or showToast on a destroyed
            // screen.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
