/*
 * Lays out the wallet's phone number and two actions, changing and getting back the pay password,
 * and leaves every action to WalletPaymentManagementPresenter. The presenter receives the
 * launching intent in initDataForActivity and fills the number through showMobile.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.business.toonpay.contract.WalletPaymentManagementContract;
import com.syvero.toon.business.toonpay.presenter.WalletPaymentManagementPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Pay management: the wallet's phone number, and the ways to change or get back the pay password.
 */
public class WalletPaymentManagementActivity extends BaseTitleActivity implements WalletPaymentManagementContract.View {
    private TextView mobile;
    private WalletPaymentManagementContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle("支付管理");
        // Back only finishes this page; nothing is returned to the caller.
        builder.setBackButton(v -> finish());
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mobile = new TextView(this);
        root.addView(mobile);
        TextView change = new TextView(this);
        change.setText("修改支付密码");
        // Both rows call the presenter at click time, so mPresenter must be set before the user
        // can tap.
        change.setOnClickListener(v -> mPresenter.openChangePwd());
        root.addView(change);
        TextView callBack = new TextView(this);
        callBack.setText("找回支付密码");
        callBack.setOnClickListener(v -> mPresenter.openCallBackPwd());
        root.addView(callBack);
        return root;
    }

    @Override
    public void initDataForActivity() {
        // The new presenter is not kept here: mPresenter is assigned only in setPresenter, and the
        // next line needs that to have happened by then.
        new WalletPaymentManagementPresenter(this);
        mPresenter.setIntentData(getIntent());
    }

    @Override
    public void showMobile(String accountMobile) {
        mobile.setText(accountMobile);
    }

    @Override
    public void setPresenter(WalletPaymentManagementContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a page destroyed before a presenter was set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
