/*
 * Menu of manager actions for one company card: each row starts another screen and passes on every
 * extra this screen was opened with, so feedId and any comId reach the next screen unchanged. It
 * sends no request itself and has no finish button, since onFinishClick keeps its default.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Intent;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.company.view.MCComInfoModifyActivity;
import com.syvero.toon.business.company.view.MCComManageActivity;

/**
 * The manager's settings of the company card of the extra "feedId": its company's information, its management,
 * a new manager, the manager account and password; each row opens its screen with this screen's extras.
 */
public class ManagerSettingActivity extends BaseManageActivity {

    protected TextView tvModifyCompanyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_manager_setting;
    }

    @Override
    protected int getTitleId() {
        return R.string.company_manage;
    }

    @Override
    protected void initView() {
        tvModifyCompanyInfo = (TextView) findViewById(R.id.tv_modify_company_info);
        setModifyCompanyInfo();
        row(tvModifyCompanyInfo, MCComInfoModifyActivity.class);
        row(findViewById(R.id.tv_company_manage), MCComManageActivity.class);
        row(findViewById(R.id.tv_manager_change), MCManagerChangeActivity.class);
        row(findViewById(R.id.tv_create_account), MCCreateAccountActivity.class);
        row(findViewById(R.id.tv_change_account), MCChangeAccountActivity.class);
        row(findViewById(R.id.tv_modify_password), MCModifyPasswordActivity.class);
    }

    private void row(android.view.View row, final Class<?> screen) {
        // putExtras copies this screen's intent extras into the new intent at tap time;
        // startActivity is used, so no result comes back here from those screens.
        row.setOnClickListener(v -> startActivity(new Intent(this, screen).putExtras(getIntent())));
    }

    /** The label of the company-information row. */
    public void setModifyCompanyInfo() {
        tvModifyCompanyInfo.setText(R.string.company_modify_company_info);
    }
}
