/*
 * Shows a description and two password fields; the finish button passes both to
 * presenter.modifyPassword, which refuses an empty one and otherwise sends them, closing the
 * screen once the service saves the change.
 */
package com.syvero.toon.business.companymanage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * Changes the manager password (the old one, then the new one) of the company card of the extra "feedId".
 */
public class ModifyPasswordActivity extends BaseManageActivity {

    protected TextView tvPwDes;
    protected EditText oldPasswordEt;
    protected EditText newPasswordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_modify_password;
    }

    @Override
    protected int getTitleId() {
        return R.string.company_modify_password;
    }

    @Override
    protected View.OnClickListener onFinishClick() {
        // Neither password is trimmed, and there is no confirmation field, so the new password is
        // sent exactly as typed, once.
        return v -> presenter.modifyPassword(oldPasswordEt.getText().toString(), newPasswordEt.getText().toString());
    }

    @Override
    protected void initView() {
        tvPwDes = (TextView) findViewById(R.id.tv_pw_des);
        oldPasswordEt = (EditText) findViewById(R.id.et_admin_password_old);
        newPasswordEt = (EditText) findViewById(R.id.et_admin_password);
        setPasswordDes();
    }

    /** What the password is for. */
    public void setPasswordDes() {
        tvPwDes.setText(R.string.company_modify_password_des_mc);
    }
}
