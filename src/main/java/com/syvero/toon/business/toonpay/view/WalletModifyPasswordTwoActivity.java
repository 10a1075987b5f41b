/*
 * Second step of changing the payment password, where the new password is entered for the first
 * time. The shared input view is titled for the new password, and the presenter is built and given
 * the launching intent. onResume clears the field and arms a callback that forwards each entry to
 * checkPwd. The back button asks before abandoning: confirming finishes the activity, and
 * cancelling clears the field and re-arms input. Unlike the other steps, this screen gives its
 * presenter no dialog or reset methods.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletModifyPasswordTwoContract;
import com.syvero.toon.business.toonpay.presenter.WalletModifyPasswordTwoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 修改支付密码 2
 */
public class WalletModifyPasswordTwoActivity extends BaseTitleActivity implements WalletModifyPasswordTwoContract.View {
    /**
     * Created in onCreateContentView; its createView result is the screen content.
     */
    private WalletPaymentManageInputPasswordView mView;
    private WalletModifyPasswordTwoContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("修改支付密码");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog keeps the user on this screen unless they confirm giving up.
                DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(
                                WalletModifyPasswordTwoActivity.this,
                                getResources().getString(R.string.wallet_title_tip_dialog),
                                getResources().getString(R.string.wallet_give_up_password),
                                getResources().getString(R.string.wallet_give_up_password_no),
                                getResources().getString(R.string.wallet_give_up_password_ok),
                                new DialogViewListener() {
                                    @Override
                                    public void btnRightConfirm() {
                                        finish();
                                    }

                                    @Override
                                    public void btnLeftCancel() {
                                        //继续输入密码
                                        mView.clearPwdText();
                                        // The old entry is discarded and a new callback registered
                                        // before typing continues.
                                        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                                            @Override
                                            public void next(String password) {
                                                mPresenter.checkPwd(password);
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

        // the presenter registers itself through setPresenter
        new WalletModifyPasswordTwoPresenter(this);

        // The presenter gets the intent before input is armed, so the extras are available when
        // checkPwd runs.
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
        // Runs on each return to the foreground, discarding any partial entry.
        mView.clearPwdText();
        //点击下一步会回调 password
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.checkPwd(password);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the activity is destroyed; mPresenter must have been set
        // during onCreateContentView.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletModifyPasswordTwoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
