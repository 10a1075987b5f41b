/*
 * Uses the same BaseTitleActivity hooks as the code-login screen. The header's back button
 * finishes the activity, and onCreateContentView reads the email extra, wires the next button,
 * runs initView and sends the email code at once. Both requests run on the io scheduler, answer on
 * the main thread and are kept in one CompositeSubscription that onDestroy cancels. A successful
 * check passes the server's successSecret to SettingPasswordActivity and closes this screen.
 */
package com.syvero.toon.user.login.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.model.LoginModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Recovers the password by the account's email (extra "email"): a 4-digit code is sent there when
 * the screen opens; "next" checks it and opens SettingPasswordActivity for the new password.
 * Subclasses style the next button in initView.
 */
public class VerifyEmailActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener {

    protected EditText verifyCode;
    protected RippleView next;
    /** Whether the next button is in its active look (used by the MC build's text watcher). */
    protected boolean isChange;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final LoginModel mModel = new LoginModel();
    /**
     * The email from the intent extra is used for display, for sending the code and for checking
     * it, so the same address is used throughout. It is null when the extra is absent.
     */
    private String mEmail;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.verify_email)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_verify_email, null);
        mEmail = getIntent().getStringExtra("email");
        ((TextView) view.findViewById(R.id.tv_email)).setText(mEmail);
        verifyCode = (EditText) view.findViewById(R.id.et_verify_code);
        next = (RippleView) view.findViewById(R.id.rv_next);
        next.setOnRippleCompleteListener(this);
        initView();
        // The send result itself is ignored; only a failure is shown, as the exception's message.
        mSubscription.add(mModel.sendEmailCode(mEmail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, e -> showToast(e.getMessage())));
        return view;
    }

    /**
     * Styles the next button; the plain screen leaves it as laid out.
     */
    protected void initView() {
    }

    @Override
    public void onComplete(RippleView rippleView) {
        String code = verifyCode.getText().toString().trim();
        // Same rule as the code-login screen: the trimmed code must be exactly four characters, or
        // the verify_code_empty prompt shows and no check is sent.
        if (code.length() != 4) {
            showToast(getString(R.string.verify_code_empty));
            return;
        }
        mSubscription.add(mModel.checkEmailCode(mEmail, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Intent intent = new Intent(this,
                            SpecialStartActivitiesUtil.getInstance()
                                    .getCurrentVersionClass(SettingPasswordActivity.class));
                    // SettingPasswordActivity receives type "email" together with the
                    // successSecret from the check's answer, which tells it which recovery path
                    // proved the user.
                    intent.putExtra("type_setting_password", "email");
                    intent.putExtra("successSecret", result.getSuccessSecret());
                    startActivity(intent);
                    // Finishing here removes this screen, so going back from the password screen
                    // does not return to an already used code.
                    finish();
                }, e -> showToast(e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
