/*
 * Reuses VerifyCodeActivity's onClick and login method but replaces the content view. As a result
 * no verification code is sent, and the inherited code field and enter button stay unset. The
 * confirm button's completion comes to this class's onComplete, which encrypts the password and
 * sends it through the inherited login with the password access kind.
 */
package com.syvero.toon.user.login.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.EditText;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.model.LoginModel;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;
import com.syvero.toon.user.login.util.LoginUtils;

/**
 * Logs in with the account's password for the mobile number the login screen kept; opens the home
 * screen once it matched. Subclasses style the confirm button in initView.
 */
public class VerifyPasswordActivity extends VerifyCodeActivity {

    /**
     * Password field and confirm button, protected so a subclass can style them in initView; both
     * are set before initView runs.
     */
    protected EditText password;
    protected RippleView confirm;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The back button again routes through the inherited onClick, whose last branch finishes
        // the screen.
        return new Header.Builder(this, container).setTitle(R.string.user_password_login).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_verify_password, null);
        password = (EditText) view.findViewById(R.id.et_password);
        confirm = (RippleView) view.findViewById(R.id.rv_confirm);
        confirm.setOnRippleCompleteListener(this);
        initView();
        return view;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        String pwd = password.getText().toString();
        // Only an empty password is refused; unlike the code, the text is not trimmed, so spaces
        // count as characters.
        if (pwd.isEmpty()) {
            showToast(getString(R.string.password_hint));
            return;
        }
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        // LoginUtils.encryptPwd encrypts the password before it goes into the input.
        input.setPassword(new LoginUtils().encryptPwd(pwd));
        // A new LoginModel is made here because the parent's model field is private; PWD_LOGIN is
        // passed on to the navigation after login.
        login(new LoginModel().loginWithPassword(input), BackgroundTaskHelper.Access.PWD_LOGIN);
    }
}
