/*
 * Asks for the payment password before a bank card is added. onCreateContentView builds the
 * password input view and constructs the presenter, which must store itself in mPresenter through
 * setPresenter before it is handed the launching intent. Each time the screen resumes, the input
 * is cleared and completed entries are routed to the presenter's checkPwd. The presenter then
 * calls back through showErrorDialog or resetInput, and the retry dialog button and resetInput
 * both re-arm the same entry callback. The header back button closes the screen with no prompt.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardCheckPwdContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardCheckPwdPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 支付密码验证
 */
public class WalletAddBankCardCheckPwdActivity extends BaseTitleActivity implements WalletAddBankCardCheckPwdContract.View {

    /**
     * Owns the password entry UI. Its createView output becomes the content view, and its checkPwd
     * registers the callback for a completed entry.
     */
    private WalletPaymentManageInputPasswordView mView;
    private WalletAddBankCardCheckPwdContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        builder.setTitle("添加银行卡");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletAddBankCardCheckPwdActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = new WalletPaymentManageInputPasswordView(this);
        // the presenter registers itself through setPresenter
        new WalletAddBankCardCheckPwdPresenter(this);
        // This depends on the constructor having called setPresenter; otherwise mPresenter is
        // still null here and this call throws a NullPointerException.
        mPresenter.setIntentData(getIntent());
        mView.getmTitle().setText("请输入支付密码");
        return mView.createView();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when returning from another screen, such as one opened through
        // openCallBackPwd, so stale digits are cleared and a fresh callback is registered.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String inputPwd) {
                mPresenter.checkPwd(inputPwd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter. The reference is kept, unlike in the card form screen.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardCheckPwdContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 提示密码锁定或者错误
     * @param isLock 是否锁定 true 锁定 false 未锁定
     */
    @Override
    public void showErrorDialog(boolean isLock) {
        // Not locked: the left button, labelled with wallet_forget_password, opens the password
        // recovery path, and the right button, labelled with wallet_retry, clears the input for
        // another attempt. Locked: the left button also opens recovery, and the right button,
        // labelled with Cancel, closes the screen.
        if(!isLock) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry),
                    new DialogViewListener() {
                @Override
                public void btnLeftCancel() {
                    mPresenter.openCallBackPwd();
                }

                @Override
                public void btnRightConfirm() {
                    // Same clear-and-rearm sequence as resetInput, so a retry starts from an empty
                    // entry.
                    mView.clearPwdText();
                    mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                        @Override
                        public void next(String inputPwd) {
                            mPresenter.checkPwd(inputPwd);
                        }
                    });
                }
            });
        }else{
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark),
                    getResources().getString(R.string.wallet_take_password),
                    getResources().getString(R.string.Cancel),
                    new DialogViewListener() {
                        @Override
                        public void btnLeftCancel() {
                            mPresenter.openCallBackPwd();
                        }

                        @Override
                        public void btnRightConfirm() {
                            finish();
                        }
                    });
        }
    }

    /**
     * 清空并重新开始密码输入
     */
    @Override
    public void resetInput() {
        // Clears the digits and registers a new completion callback that again sends the entry to
        // the presenter's checkPwd.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String inputPwd) {
                mPresenter.checkPwd(inputPwd);
            }
        });
    }
}
