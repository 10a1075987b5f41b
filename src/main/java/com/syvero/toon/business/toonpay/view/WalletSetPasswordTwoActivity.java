/*
 * Second step of setting a wallet payment password, built like the first step but asking for the
 * password again, with the show control left visible. Each entered password goes to the
 * presenter's checkPwd, and the presenter can close the screen through finished(). The presenter
 * gets the launching intent before the view is returned and is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.business.toonpay.contract.WalletSetPasswordTwoContract;
import com.syvero.toon.business.toonpay.presenter.WalletSetPasswordTwoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletSetPasswordTwoActivity extends BaseTitleActivity implements WalletSetPasswordTwoContract.View {

    /**
     * Only assigned in setPresenter. The presenter built in onCreateContentView is not stored, so
     * the setIntentData call there relies on its constructor having called setPresenter.
     */
    private WalletSetPasswordTwoContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        //标题头部
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle("设置支付密码");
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
        //View
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText("再次输入支付密码");
        //Presenter
        new WalletSetPasswordTwoPresenter(this);
        //初始化mPresenter数据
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
        // Emptied on every resume, so the confirmation is always typed fresh rather than showing
        // earlier input.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String setPwd) {
                //下一步(密码校验合法性)
                mPresenter.checkPwd(setPwd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletSetPasswordTwoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Gives the presenter a way to close this screen; the back button in the header finishes
     * directly instead.
     */
    @Override
    public void finished() {
        finish();
    }
}
