/*
 * First step of changing the payment password: the user re-enters the old password.
 * onCreateContentView builds the shared password-input view, constructs the presenter and hands it
 * the launching intent. onResume clears the field and arms a callback that passes each completed
 * entry to checkPwd. The presenter answers through the dialog methods. A wrong-password dialog
 * offers retry, which clears and re-arms input, or a call to openCallBackPwd. A lock dialog offers
 * openCallBackPwd or closes the screen. A notice dialog closes the screen on confirm.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletModifyPasswordOneContract;
import com.syvero.toon.business.toonpay.presenter.WalletModifyPasswordOnePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 修改支付密码 1
 */
public class WalletModifyPasswordOneActivity extends BaseTitleActivity implements WalletModifyPasswordOneContract.View {
    /**
     * This reusable input widget supplies the title view, and its createView result becomes the
     * screen content.
     */
    private WalletPaymentManageInputPasswordView mView;
    private WalletModifyPasswordOneContract.Presenter mPresenter;


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("修改支付密码");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();

    }

    @Override
    public View onCreateContentView() {
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText("请输入旧密码");

        // the presenter registers itself through setPresenter
        new WalletModifyPasswordOnePresenter(this);

        // Intent extras reach the presenter before the view is returned and before onResume arms
        // input, so they are in place before any checkPwd call.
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
        // Runs on every return to the foreground, so a half-typed or previously checked password
        // is cleared and the callback registered again.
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
    public void setPresenter(WalletModifyPasswordOneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 两个button 的dialog
     *
     * @param title
     * @param content
     */
    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(String title, String content) {
        // The right button clears the field and re-arms the same checkPwd callback as onResume;
        // the left button hands over to the presenter's openCallBackPwd.
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, title, getResources().getString(R.string.wallet_password_error),
                getResources().getString(R.string.wallet_forget_password),getResources().getString(R.string.wallet_retry),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        //重新输入密码
                        mView.clearPwdText();
                        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                            @Override
                            public void next(String password) {
                                mPresenter.checkPwd(password);
                            }
                        });
                    }

                    @Override
                    public void btnLeftCancel() {
                        mPresenter.openCallBackPwd();
                    }
                });
    }

    @Override
    public void showErrorDialog(boolean isLock) {
        // When not locked, the user gets the same retry-or-openCallBackPwd choice as above, with
        // the error-remark text as the body.
        if(!isLock) {
            //两个button 的dialog
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry),
                    new DialogViewListener() {
                @Override
                public void btnRightConfirm() {
                    //重新输入密码
                    mView.clearPwdText();
                    mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                        @Override
                        public void next(String password) {
                            mPresenter.checkPwd(password);
                        }
                    });
                }
                @Override
                public void btnLeftCancel() {
                    mPresenter.openCallBackPwd();
                }
            });
        }else{
            //跳转设置支付密码
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack
                    (this,
                            getResources().getString(R.string.wallet_title_tip_dialog),
                            getResources().getString(R.string.wallet_password_lock_remark),
                            getResources().getString(R.string.wallet_take_password),
                            getResources().getString(R.string.Cancel),
                            new DialogViewListener() {
                                // When locked, retry is no longer offered: confirming closes this
                                // screen, and cancelling calls openCallBackPwd.
                                @Override
                                public void btnRightConfirm() {
                                    finish();
                                }
                                @Override
                                public void btnLeftCancel() {
                                    mPresenter.openCallBackPwd();
                                }
                            }
                    );
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String content) {
        // Only the confirm callback acts, closing the screen; the cancel callback is left empty.
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBack(this, content, new DialogViewListener() {


            @Override
            public void btnRightConfirm() {
                finish();
            }
            @Override
            public void btnLeftCancel() {
            }
        });
    }
}
