/*
 * Second entry step of payment-password recovery: the user types the new password again, and each
 * completed entry goes to the presenter's checkPwd. The activity builds a
 * WalletPaymentManageInputPasswordView, gets its presenter through setPresenter and hands it the
 * launching Intent. The field is cleared and the same next-callback registered again on every
 * resume, when the leave dialog is closed with its left button, and when the presenter calls
 * clearInputPwd. The presenter can also end the screen through showOneButtonNoticeDialog, whose
 * confirm button finishes the activity.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletCallBackPasswordThreeContract;
import com.syvero.toon.business.toonpay.presenter.WalletCallBackPasswordThreePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 找回支付密码第三步：再次输入密码
 */
public class WalletCallBackPasswordThreeActivity extends BaseTitleActivity implements WalletCallBackPasswordThreeContract.View {
    private WalletCallBackPasswordThreeContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;



    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        builder.setTitle("找回支付密码");
        // Back does not leave at once: it opens a two-button dialog where the right button
        // finishes the activity and the left one keeps the user here.
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String title = getResources().getString(R.string.wallet_title_tip_dialog);
                String content = getResources().getString(R.string.wallet_give_up_password);
                String cancel = getResources().getString(R.string.wallet_give_up_password_no);
                String Ok = getResources().getString(R.string.wallet_give_up_password_ok);

                DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(WalletCallBackPasswordThreeActivity.this, title, content, cancel, Ok, new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        finish();
                    }

                    @Override
                    public void btnLeftCancel() {
                        // Staying means starting over: the field is emptied and the checkPwd
                        // callback is registered again, the same reset used in onResume and
                        // clearInputPwd.
                        mView.clearPwdText();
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

        // The new presenter is not stored here; mPresenter is assigned only in setPresenter, so
        // the next line depends on that callback having run by then.
        new WalletCallBackPasswordThreePresenter(this);
        // Gives the presenter the launching Intent so it can read its extras.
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
        // Runs on every return to the screen, so a partly typed password never survives leaving
        // and coming back, and the callback is registered afresh each time.
        mView.clearPwdText();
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
        // Lets the presenter release its resources once the activity is gone.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletCallBackPasswordThreeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called through the View contract to make the user type the password again, with an empty
     * field and the same checkPwd callback.
     */
    @Override
    public void clearInputPwd() {
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.checkPwd(password);
            }
        });
    }

    @Override
    public void showOneButtonNoticeDialog(String msg) {
        // Only the confirm button acts, and it closes this activity; the cancel callback is empty.
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBack(this, msg, new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                finish();
            }

            @Override
            public void btnLeftCancel() {}
        });
    }
}
