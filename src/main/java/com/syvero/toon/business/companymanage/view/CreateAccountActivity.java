/*
 * Shows two introduction lines and three fields; the finish button hands their text to
 * presenter.createAccount, which checks for empty fields and a matching confirmation before
 * sending, and closes the screen on success.
 */
package com.syvero.toon.business.companymanage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * Creates the manager account (account, password typed twice) of the company card of the extra "feedId".
 */
public class CreateAccountActivity extends BaseManageActivity {

    protected TextView tvIntroduction1;
    protected TextView tvIntroduction2;
    protected EditText accountEt;
    protected EditText passwordEt;
    protected EditText confirmEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_create_account;
    }

    @Override
    protected int getTitleId() {
        return R.string.company_create_account;
    }

    @Override
    protected View.OnClickListener onFinishClick() {
        // Only the account is trimmed; passwords go as typed, so a trailing space counts both in
        // the password and in the match with the confirmation.
        return v -> presenter.createAccount(accountEt.getText().toString().trim(), passwordEt.getText().toString(),
                confirmEt.getText().toString());
    }

    @Override
    protected void initView() {
        tvIntroduction1 = (TextView) findViewById(R.id.tv_introduction1);
        tvIntroduction2 = (TextView) findViewById(R.id.tv_introduction2);
        accountEt = (EditText) findViewById(R.id.et_admin_account);
        passwordEt = (EditText) findViewById(R.id.et_admin_password);
        confirmEt = (EditText) findViewById(R.id.et_admin_password_confirm);
        // Texts are set only after all views are found, since setIntroduction reads the two
        // TextView fields.
        setIntroduction();
    }

    /** What a manager account is for. */
    public void setIntroduction() {
        tvIntroduction1.setText(R.string.company_create_admin_describe1);
        tvIntroduction2.setText(R.string.company_create_admin_describe2);
    }
}
