/*
 * First entry of the new payment password during recovery: each completed entry from a
 * WalletPaymentManageInputPasswordView goes to the presenter's newPwdOne. The presenter registers
 * itself through setPresenter, receives the launching Intent in onCreateContentView and is
 * released in onDestroy. The field is cleared and the same callback registered again on every
 * resume and when the leave dialog is closed with its left button.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletCallBackPasswordTwoContract;
import com.syvero.toon.business.toonpay.presenter.WalletCallBackPasswordTwoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 找回密码第二步设置新的支付密码
 */
public class WalletCallBackPasswordTwoActivity extends BaseTitleActivity implements WalletCallBackPasswordTwoContract.View {
    private WalletCallBackPasswordTwoContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        builder.setTitle("找回支付密码");
        // Back asks before leaving: the right dialog button finishes the activity, the left one
        // stays.
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String title = getResources().getString(R.string.wallet_title_tip_dialog);
                String content = getResources().getString(R.string.wallet_give_up_password);
                String cancel = getResources().getString(R.string.wallet_give_up_password_no);
                String Ok = getResources().getString(R.string.wallet_give_up_password_ok);

                DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(WalletCallBackPasswordTwoActivity.this, title, content, cancel, Ok, new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        finish();
                    }

                    @Override
                    public void btnLeftCancel() {
                        // Staying restarts entry: the field is cleared and newPwdOne is wired to
                        // the next completed password again.
                        mView.clearPwdText();
                        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                            @Override
                            public void next(String password) {
                                mPresenter.newPwdOne(password);

                            }
                        });
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText("请输入新的支付密码");

        // The presenter object is not kept here; mPresenter only gets a value in setPresenter,
        // which must have happened before the next line dereferences it.
        new WalletCallBackPasswordTwoPresenter(this);
        // Hands over the launching Intent so the presenter can read its extras.
        mPresenter.setIntentData(getIntent());
        return mView.createView();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the input, so a password typed before leaving the screen is discarded
        // and the callback is attached again.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.newPwdOne(password);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the activity is destroyed.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletCallBackPasswordTwoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
