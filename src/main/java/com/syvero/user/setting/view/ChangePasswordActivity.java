/*
 * Checks the three password fields in a fixed order, hashes both passwords with
 * LoginUtils.encryptPwd, and sends them through SettingModel.changePassword on the io scheduler
 * with a loading dialog shown. Only a success from the server sets RESULT_OK and closes the
 * screen. A failure dismisses the dialog and shows the error.
 */
package com.syvero.user.setting.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.user.login.util.LoginUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Changes the login password: the old one, and the new one (6 to 16 characters) typed twice, both
 * sent as LoginUtils.encryptPwd gives them. The server checks the old password; the screen closes
 * with RESULT_OK once it took the new one.
 */
public class ChangePasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mOld;
    private EditText mNew;
    private EditText mAgain;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.change_password).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_change_password, null);
        mOld = (EditText) view.findViewById(R.id.et_old_password);
        mNew = (EditText) view.findViewById(R.id.et_new_password);
        mAgain = (EditText) view.findViewById(R.id.et_new_password_again);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        // Neither value is trimmed, so spaces count as characters of the password.
        String old = mOld.getText().toString();
        String pwd = mNew.getText().toString();
        // Only the first failing check shows its toast: empty fields first, then length, then the
        // repeat. The repeat field is only compared, never checked for emptiness on its own.
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.input_not_complete));
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            showToast(getString(R.string.password_length_error));
        } else if (!pwd.equals(mAgain.getText().toString())) {
            showToast(getString(R.string.password_not_same));
        } else {
            showLoadingDialog(false);
            // Both values are hashed the same way, so the server receives hashes and never the
            // typed text.
            mSubscription = new SettingModel().changePassword(new LoginUtils().encryptPwd(old), new LoginUtils().encryptPwd(pwd)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The dialog is dismissed on both paths, so a failed request leaves the
                        // screen usable.
                        dismissLoadingDialog();
                        setResult(RESULT_OK);
                        finish();
                    }, e -> {
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                    });
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
