/*
 * Shows the details of one wallet trade passed in by the launching intent. The header title comes
 * from a string resource, its back button closes the screen, and the content layout supplies six
 * text fields. initDataForActivity reads the trade object from the "tradeOutput" extra and hands
 * it to a new presenter; the show methods are the contract's way of filling the fields. Each show
 * method leaves its field untouched when the value is empty, and showTradeStatus turns a status
 * code into a label and a color. The presenter is released and dropped in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
import com.syvero.toon.business.toonpay.contract.WalletTradingDetailContract;
import com.syvero.toon.business.toonpay.presenter.WalletTradingDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 交易详情
 */
public class WalletTradingDetailActivity extends BaseTitleActivity implements WalletTradingDetailContract.View {

    /**
     * Set both from the constructor in initDataForActivity and through setPresenter; onDestroy
     * clears it.
     */
    private WalletTradingDetailContract.Presenter mPresenter;
    /**
     * The six text views are looked up in onCreateContentView. The show methods write to them, so
     * they must not be called before the content view is built.
     */
    private TextView tradingNameTv;
    private TextView tradingMoneyTv;
    private TextView tradingOrderTv;
    private TextView professionOrderTv;
    private TextView orderTimeTv;
    private TextView currentStatusTv;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        //标题头部
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.wallet_trading_detail_title));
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
        //View
        View rootView = View.inflate(this, R.layout.activity_wallet_trading_detail, null);
        tradingNameTv = (TextView) rootView.findViewById(R.id.tv_trading_name);
        tradingMoneyTv = (TextView) rootView.findViewById(R.id.tv_trading_money);
        tradingOrderTv = (TextView) rootView.findViewById(R.id.tv_trading_order);
        professionOrderTv = (TextView) rootView.findViewById(R.id.tv_profession_order);
        orderTimeTv = (TextView) rootView.findViewById(R.id.tv_order_time);
        currentStatusTv = (TextView) rootView.findViewById(R.id.tv_current_status);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        // getSerializableExtra returns null when the extra is absent, and that null is passed to
        // the presenter unchanged; when the extra is present, the cast requires it to be a
        // TNPGetListTradeOutput.
        TNPGetListTradeOutput tnpGetListTradeOutput = (TNPGetListTradeOutput) getIntent().getSerializableExtra("tradeOutput");
        mPresenter = new WalletTradingDetailPresenter(this, tnpGetListTradeOutput);
    }

    @Override
    public void showTradeTitle(String tradeTitle) {
        // An empty or null title leaves whatever text the layout already holds; the other show
        // methods follow the same rule for their own fields.
        if (!TextUtils.isEmpty(tradeTitle)) {
            tradingNameTv.setText(tradeTitle);
        }
    }

    @Override
    public void showTradeMoney(String tradeMoney) {
        if (!TextUtils.isEmpty(tradeMoney)) {
            tradingMoneyTv.setText(tradeMoney);
        }
    }

    @Override
    public void showTradeFlowNo(String tradeFlowNo) {
        if (!TextUtils.isEmpty(tradeFlowNo)) {
            tradingOrderTv.setText(tradeFlowNo);
        }
    }

    @Override
    public void showTradeNo(String tradeNo) {
        if (!TextUtils.isEmpty(tradeNo)) {
            professionOrderTv.setText(tradeNo);
        }
    }

    @Override
    public void showTradeTime(String tradeTime) {
        if (!TextUtils.isEmpty(tradeTime)) {
            orderTimeTv.setText(tradeTime);
        }
    }

    @Override
    public void showTradeStatus(String tradeStatus, String balanceType) {
        if (!TextUtils.isEmpty(tradeStatus)) {
            // Status codes are compared as strings. Any code other than "0" to "4" matches no case
            // and leaves the status text and color as they were.
            switch (tradeStatus) {
                // Codes "0" and "4" share the waiting-for-payment label and color c1.
                case "0":
                case "4":
                    //待付款
                    currentStatusTv.setText(getResources().getString(R.string.wallet_pay_wait));
                    currentStatusTv.setTextColor(getResources().getColor(R.color.c1));
                    break;
                // balanceType only matters for this code. With status "1" and balanceType "2", the
                // gather-success text shows; any other balanceType, null included, gives the
                // payment-success text. Both use color c12.
                case "1":
                    //已完成(交易成功/收益到账)
                    if (TextUtils.equals("2", balanceType)) {
                        //资金流入
                        currentStatusTv.setText(getResources().getString(R.string.wallet_gather_success));
                    } else {
                        //资金流出
                        currentStatusTv.setText(getResources().getString(R.string.wallet_payment_success));
                    }
                    currentStatusTv.setTextColor(getResources().getColor(R.color.c12));
                    break;
                // Failed and cancelled differ in their text but share color c27.
                case "2":
                    //支付失败
                    currentStatusTv.setText(getResources().getString(R.string.wallet_pay_fail));
                    currentStatusTv.setTextColor(getResources().getColor(R.color.c27));
                    break;
                case "3":
                    //已取消
                    currentStatusTv.setText(getResources().getString(R.string.wallet_pay_cancel));
                    currentStatusTv.setTextColor(getResources().getColor(R.color.c27));
                    break;
            }
        }
    }

    @Override
    public void setPresenter(WalletTradingDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the release when no presenter was ever set; nulling the field drops this
        // activity's reference to it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
