/*
 * Builds the code-login screen from BaseTitleActivity's two hooks. onCreateHeader sets the title
 * and passes this activity as the back listener. onCreateContentView inflates the layout, wires
 * the enter button and both text links, runs initView, then fires the first code request. Every
 * request is an RxJava Observable run on the io scheduler and observed on the main thread, and
 * each subscription goes into one CompositeSubscription that onDestroy cancels. The protected
 * login method is reused by VerifyPasswordActivity, so both screens handle the server status and
 * the navigation after login the same way.
 */
package com.syvero.toon.user.login.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginOutput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.model.LoginModel;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;
import com.syvero.toon.user.login.util.LoginUtils;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs in with the 4-digit code sent to the mobile number the login screen kept: the code is sent
 * when the screen opens ("send again" sends a new one), "enter" logs in and opens the home screen.
 * "Password" logs in with the password instead. Subclasses style the enter button in initView.
 */
public class VerifyCodeActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener,
        View.OnClickListener {

    /**
     * The code field and enter button are protected so a subclass can style them in initView; both
     * are set in onCreateContentView before initView runs.
     */
    protected EditText verifyCode;
    protected RippleView rvEnter;
    /**
     * Holds every pending request of this screen so onDestroy can cancel them all at once, and
     * callbacks do not reach a finished activity.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final LoginModel mModel = new LoginModel();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The back button gets this activity as its listener, so its taps arrive in onClick and
        // fall to the finish branch, because its id matches neither text link.
        return new Header.Builder(this, container).setTitle(R.string.user_send_message).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_verify_code, null);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(SharedPreferencesUtil.getInstance().getMobile());
        verifyCode = (EditText) view.findViewById(R.id.et_verify_code);
        rvEnter = (RippleView) view.findViewById(R.id.rv_enter);
        rvEnter.setOnRippleCompleteListener(this);
        view.findViewById(R.id.tv_code_again).setOnClickListener(this);
        view.findViewById(R.id.tv_password_login).setOnClickListener(this);
        // initView runs after the views are found, so subclass styling sees non-null fields.
        initView();
        // retry "0" marks the first send when the screen opens; the "send again" link sends "1".
        sendCode("0");
        return view;
    }

    /**
     * Styles the enter button; the plain screen leaves it as laid out.
     */
    protected void initView() {
    }

    private void sendCode(String retry) {
        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        input.setRetry(retry);
        mSubscription.add(mModel.getMobileAuthCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    // strValue "1" shows the sent-too-often prompt and "2" the over-the-limit
                    // prompt; any other value shows nothing. A failed request shows the
                    // exception's message.
                    if ("1".equals(output.getStrValue())) {
                        showToast(getString(R.string.send_code_often_prompt));
                    } else if ("2".equals(output.getStrValue())) {
                        showToast(getString(R.string.send_code_transfinite_prompt));
                    }
                }, e -> showToast(e.getMessage())));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two text links have their own branches, and anything else,
        // such as the header back button, closes the screen.
        if (v.getId() == R.id.tv_code_again) {
            sendCode("1");
        } else if (v.getId() == R.id.tv_password_login) {
            // The password screen class comes from SpecialStartActivitiesUtil, so a build may open
            // its own subclass of VerifyPasswordActivity; this screen stays open underneath it.
            startActivity(new Intent(this,
                    SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(VerifyPasswordActivity.class)));
        } else {
            finish();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        String code = verifyCode.getText().toString().trim();
        // The trimmed code must be exactly four characters. For example, " 1234 " passes as
        // "1234", while "123" or "12345" show the verify_code_empty prompt and send nothing. The
        // characters are not checked to be digits here.
        if (code.length() != 4) {
            showToast(getString(R.string.verify_code_empty));
            return;
        }
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        // The code travels in the password field of the login input; loginWithVCode is what picks
        // the code-login request.
        input.setPassword(code);
        login(mModel.loginWithVCode(input), BackgroundTaskHelper.Access.IDENTIFYING_CODE_LOGIN);
    }

    /**
     * Sends a login; status "1" keeps the user and runs the login tasks (access: how the user logged in), which open
     * the home screen (or the first card to create); anything else says why.
     */
    protected void login(Observable<TNPUserLoginOutput> request, BackgroundTaskHelper.Access access) {
        // The non-cancelable loading dialog stays until one of the two callbacks dismisses it, and
        // both callbacks dismiss it before anything else.
        showLoadingDialog(false);
        mSubscription.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissLoadingDialog();
                    // Only status "1" counts as a login. LoginUtils keeps the user data, the login
                    // flag is stored, and then OpenLoginAssist navigates using the access kind.
                    // Status "4" shows the account-closed prompt, and every other status shows the
                    // generic login error.
                    if ("1".equals(result.getStatus())) {
                        new LoginUtils().setUserLoginData(result);
                        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                        new OpenLoginAssist().openAfterLogin(this, access);
                    } else if ("4".equals(result.getStatus())) {
                        showToast(getString(R.string.account_close_prompt));
                    } else {
                        showToast(getString(R.string.login_error));
                    }
                }, e -> {
                    dismissLoadingDialog();
                    showToast(e.getMessage());
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy cancels pending requests; after this the
        // CompositeSubscription stays unsubscribed and is not reused.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
