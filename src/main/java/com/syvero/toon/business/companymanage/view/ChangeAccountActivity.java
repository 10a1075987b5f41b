/*
 * Shows a tip and one account field; the finish button sends the trimmed account to the presenter,
 * which refuses it when empty and otherwise closes the screen through onDone once the service
 * saves it.
 */
package com.syvero.toon.business.companymanage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * Changes the manager account of the company card of the extra "feedId".
 */
public class ChangeAccountActivity extends BaseManageActivity {

    protected TextView tvChangeAccount;
    protected EditText accountEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_change_account;
    }

    @Override
    protected int getTitleId() {
        return R.string.company_change_account;
    }

    @Override
    protected View.OnClickListener onFinishClick() {
        // The field is read when the button is tapped, not when the listener is built, so it takes
        // whatever was typed by then.
        return v -> presenter.changeAccount(accountEt.getText().toString().trim());
    }

    @Override
    protected void initView() {
        tvChangeAccount = (TextView) findViewById(R.id.tv_change_account);
        accountEt = (EditText) findViewById(R.id.et_admin_account);
        setChangeAccount();
    }

    /** What changing the account does. */
    public void setChangeAccount() {
        tvChangeAccount.setText(R.string.company_change_account_tip_mc);
    }
}
