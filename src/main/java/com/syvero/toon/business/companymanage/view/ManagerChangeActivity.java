/*
 * Takes the new manager's account from one field and sends it trimmed through
 * presenter.finishChangeManager. Unlike the other manager screens, a success does not close it:
 * onDone only marks the result RESULT_OK and shows a toast, so the user leaves with the back
 * button.
 */
package com.syvero.toon.business.companymanage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Hands the company card of the extra "feedId" over to another manager (the account typed); the new manager
 * still has to accept it (showAcceptDialog).
 */
public class ManagerChangeActivity extends BaseManageActivity {

    protected TextView tvManagerChange;
    protected EditText newManagerAccountEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_manager_change;
    }

    @Override
    protected int getTitleId() {
        return R.string.company_specify_company_manager;
    }

    @Override
    protected View.OnClickListener onFinishClick() {
        return v -> presenter.finishChangeManager(newManagerAccountEt.getText().toString().trim());
    }

    @Override
    protected void initView() {
        tvManagerChange = (TextView) findViewById(R.id.tv_manager_change);
        newManagerAccountEt = (EditText) findViewById(R.id.et_new_manager_account);
        setManagerChangeDes();
    }

    /** What handing the company over does. */
    public void setManagerChangeDes() {
        tvManagerChange.setText(R.string.company_mc_change_manager_tip);
    }

    /** The hand-over was sent; the new manager has to accept it. */
    public void showAcceptDialog() {
        // The result is set now and kept until the screen closes, so whoever opened it still
        // learns the request went through when the user later presses back.
        setResult(RESULT_OK);
        ToastUtil.showOkToast(getString(R.string.company_manager_change_sent));
    }

    @Override
    public void onDone() {
        showAcceptDialog();
    }
}
