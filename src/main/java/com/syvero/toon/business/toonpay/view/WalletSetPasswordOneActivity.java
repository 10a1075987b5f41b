/*
 * First step of setting a wallet payment password: the header's back button closes the screen, the
 * content is a password input view with its show control hidden, and each entered password goes to
 * the presenter's checkPwd for validation. The presenter is created while the content view is
 * built and receives the launching intent before that view is returned. It is released in
 * onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.business.toonpay.contract.WalletSetPasswordOneContract;
import com.syvero.toon.business.toonpay.presenter.WalletSetPasswordOnePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletSetPasswordOneActivity extends BaseTitleActivity implements WalletSetPasswordOneContract.View {

    /**
     * Assigned only in setPresenter. onCreateContentView uses it right after constructing the
     * presenter without keeping the new instance, so that constructor has to call setPresenter
     * first, or setIntentData fails on a null reference.
     */
    private WalletSetPasswordOneContract.Presenter mPresenter;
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
        mView.getmTitle().setText("请输入支付密码");
        // The show control is hidden on this first entry; the second step leaves it visible.
        mView.getmShow().setVisibility(View.GONE);
        //Presenter
        new WalletSetPasswordOnePresenter(this);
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
        // Runs on every resume, so the input is emptied and the next-step listener reattached each
        // time the screen comes back to the front.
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
    public void setPresenter(WalletSetPasswordOneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
