/*
 * Shows the wallet home screen. onCreateContentView inflates the layout, creates the presenter and
 * keeps the balance and bank-card text views; setViewListener then wires nine tappable areas to
 * this activity's onClick. onClick maps each view id to one presenter navigation call, except the
 * balance row, which does nothing on purpose. The presenter pushes figures back through
 * showWalletBalance and showWalletBankCard, and onDestroy releases the presenter and clears the
 * reference.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletHomeNewContract;
import com.syvero.toon.business.toonpay.presenter.WalletHomeNewPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * As the contract's View it receives data from the presenter, and as the shared click listener it
 * routes every wallet entry through one switch.
 */
public class WalletHomeNewActivity extends BaseTitleActivity implements View.OnClickListener, WalletHomeNewContract.View {


    public static final String RESULTCODE = "resultCode";

    /**
     * Created in onCreateContentView and nulled in onDestroy; setPresenter can also replace it.
     */
    private WalletHomeNewContract.Presenter mPresenter;

    private TextView walletBalance;
    private TextView walletBankCard;

    /**
     * The inflated root is kept so that setViewListener can look up the clickable rows after the
     * content is built.
     */
    private View rootView;

    /*
       主要针对toon支付的界面
     */

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getResources().getString(R.string.wallet_title));
        // The back button only closes this screen; the trace enter and exit calls bracket the
        // click.
        builder.setBackButton(new View.OnClickListener() {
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
        // The presenter is built before any listener is attached, so every click that reaches
        // onClick finds it set.
        mPresenter = new WalletHomeNewPresenter(this);
        rootView = View.inflate(this, R.layout.activity_wallet_home, null);
        walletBalance = (TextView) rootView.findViewById(R.id.wallet_balance);
        walletBankCard = (TextView) rootView.findViewById(R.id.wallet_bank_card);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        // Relies on rootView from onCreateContentView; if this ran first, each lookup would throw
        // a NullPointerException.
        rootView.findViewById(R.id.wallet_pay).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_trading_record).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_certification).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_ipayment).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_red_envelope).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_recharging).setOnClickListener(this);
        rootView.findViewById(R.id.ll_wallet_balance).setOnClickListener(this);
        rootView.findViewById(R.id.ll_wallet_bank_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch hands navigation to the presenter. An id that is not listed matches no case
        // and causes no action, and the exit trace call still runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.wallet_pay:
                // 支付
                mPresenter.openWalletPayActivity();
                break;
            case R.id.wallet_withdraw:
                // 直接提现
                mPresenter.openWalletWithdrawActivity();
                break;
            case R.id.wallet_trading_record:
                // 交易记录
                mPresenter.openWalletTradingListActivity();
                break;
            case R.id.wallet_ipayment:
                //支付管理
                mPresenter.openWalletPaymentManagementActivity();
                break;
            case R.id.wallet_certification:
                // 实名认证
                mPresenter.openWalletIdentityVerifiedActivity();
                break;
            case R.id.wallet_red_envelope:
                //收付红包
                mPresenter.openLuckMoneyReceiveAndSendListActivity();
                break;
            case R.id.wallet_recharging:
                //钱包充值
                mPresenter.openWalletRechargingActivity();
                break;
            case R.id.ll_wallet_balance:
                //钱包余额 不做跳转
                break;
            case R.id.ll_wallet_bank_card:
                //我的银行卡
                mPresenter.openWalletMyBankCardListActivity();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showWalletBalance(String balance) {
        // A null or empty value leaves the text already shown instead of blanking the field.
        if (!TextUtils.isEmpty(balance)) {
            walletBalance.setText(balance);
        }
    }

    @Override
    public void showWalletBankCard(String bankCardCount) {
        // Follows the same rule as the balance: null or empty input keeps the current text.
        if (!TextUtils.isEmpty(bankCardCount)) {
            walletBankCard.setText(bankCardCount);
        }
    }

    @Override
    public void setPresenter(WalletHomeNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the field to null makes a repeated call skip the release.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    private void testLianLianPay(){
        mPresenter.testLianLianPay(this);
    }
}
