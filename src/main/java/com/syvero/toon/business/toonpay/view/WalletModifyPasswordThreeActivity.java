/*
 * Third step of changing the payment password, where the new password is entered a second time. It
 * follows step one: the shared input view, a presenter that receives the launching intent, and a
 * checkPwd callback armed on every onResume. Backing out asks first: confirming closes the screen,
 * and cancelling clears and re-arms input. The presenter can call reInput to reset the field, or
 * showOneButtonNoticeDialog, whose confirm closes the screen.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletModifyPasswordThreeContract;
import com.syvero.toon.business.toonpay.presenter.WalletModifyPasswordThreePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 修改支付密码 3
 */
public class WalletModifyPasswordThreeActivity extends BaseTitleActivity implements WalletModifyPasswordThreeContract.View {
    private WalletPaymentManageInputPasswordView mView;
    private WalletModifyPasswordThreeContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("修改支付密码");
        builder.setBackButton("", new View.OnClickListener() {
            // The back button never leaves directly; it opens a confirmation asking whether to
            // give up the change.
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(
                        WalletModifyPasswordThreeActivity.this,
                        getResources().getString(R.string.wallet_title_tip_dialog),
                        getResources().getString(R.string.wallet_give_up_password),
                        getResources().getString(R.string.wallet_give_up_password_no),
                        getResources().getString(R.string.wallet_give_up_password_ok),
                        new DialogViewListener() {
                            @Override
                            public void btnRightConfirm() {
                                // Only this choice abandons the change, by finishing the activity.
                                finish();
                            }

                            @Override
                            public void btnLeftCancel() {
                                //继续输入密码
                                mView.clearPwdText();
                                // Cancelling resumes entry: the field is emptied and a fresh
                                // callback registered, so the user types the password again from
                                // an empty field.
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
        mView.getmTitle().setText("请再次输入密码");

        // the presenter registers itself through setPresenter
        new WalletModifyPasswordThreePresenter(this);

        // Intent extras go to the presenter before onResume arms input, so they are present for
        // the first checkPwd.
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
        // Each resume wipes the field and registers the callback again.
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
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletModifyPasswordThreeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void reInput() {
        // Performs the same reset as onResume, which lets the presenter restart entry without the
        // screen leaving the foreground.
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
    public void showOneButtonNoticeDialog(String content) {
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBack(this, content, new DialogViewListener() {


            @Override
            public void btnRightConfirm() {
                // Confirm closes the screen; the cancel callback does nothing.
                finish();
            }

            @Override
            public void btnLeftCancel() {
            }
        });
    }
}
